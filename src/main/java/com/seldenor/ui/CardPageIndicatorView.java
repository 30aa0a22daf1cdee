/*
 * Draws a row of equal-width rounded bars, one per page: the selected bar is white with a shadow
 * and the rest are faint black. setCount and setSelectedIndex keep the selection in range and
 * trigger a redraw. With one page or none, no bars are drawn.
 */
package com.seldenor.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CardPageIndicatorView extends View
{
    public final RectF rect;
    public final Paint activePaint;
    public final Paint inactivePaint;

    public float radius;
    public int count = 0;
    public int selectedIndex = 0;

    public float density;

    public CardPageIndicatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // density starts at 0, so it is read from the display metrics here; radius becomes 2
        // density units.
        if(density == 0) {
            Context context1 = this.getContext();
            if(context1 != null) {
                Resources res = context1.getResources();
                if (res != null) {
                    density = res.getDisplayMetrics().density;
                }
            }
        }

        if(radius == 0)
        {
            radius = density * 2;
        }

        this.rect = new RectF();

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(Color.WHITE);
        activePaint.setShadowLayer(density*2, 2, 2, 0x33000000);

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(Color.BLACK);
        inactivePaint.setAlpha(32);

        // A software layer lets the shadow on activePaint be drawn on shapes, which hardware
        // rendering skips on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(count <= 1) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        } else {
            // Each bar gets an equal share of the width after the 5dp gaps: a width of 300 px,
            // count 3 and density 2 give (300 - 20) / 3, about 93.3 px per bar, each 3dp tall.
            float width = (((float) getWidth()) - (count - 1) * 5 * density) / count;

            rect.set(0, 0, width, density * 3);

            for (int i = 0; i < count; i++) {
                Paint paint = i == selectedIndex ? activePaint : inactivePaint;

                canvas.drawRoundRect(rect, radius, radius, paint);

                rect.offset(width + density*5, 0);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Height is raised to at least 4dp so the 3dp bars fit.
        if(height < density*4)
        {
            height = (int)(density*4);
        }

        setMeasuredDimension(width, height);
    }

    public void setCount(int count)
    {
        this.count = count;
        // A selection outside the new count resets to the first bar.
        if(selectedIndex >= count)
        {
            selectedIndex = 0;
        }
        invalidate();
    }

    public void setSelectedIndex(int selectedIndex)
    {
        // Indexes at or past count clamp to the last bar: 7 with count 5 becomes 4.
        if(selectedIndex < count)
            this.selectedIndex = selectedIndex;
        else
            this.selectedIndex = count - 1;

        invalidate();
    }
}
