/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served by any registry): an
 * ImageView that keeps the SVGA url it was asked to play. It decodes and draws nothing. The members
 * carry the names the app's files call.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /** Whether stopping also clears the shown item (SVGAImageView's clearsAfterStop). */
    public boolean d = true;
    private String source;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the SVGA at url and plays it. */
    public void e(String url) {
        source = url;
    }

    /** Stops the animation (stopAnimation(clear)), clearing the item when clear is true. */
    public void g(boolean clear) {
        if (clear) {
            d();
        }
    }

    /** Drops the shown item (clear()). */
    public void d() {
        source = null;
        setImageDrawable(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        g(d);
    }
}
