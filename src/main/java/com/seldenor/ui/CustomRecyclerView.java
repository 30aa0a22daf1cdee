/*
 * Extends RecyclerView to hide and reveal surrounding views as the list scrolls. Each scroll moves
 * the registered views by the scroll distance, clamped between shown and hidden, and shrinks or
 * grows the floating button. When scrolling stops, each view is animated to fully shown or fully
 * hidden depending on whether it passed halfway, and near the top of the content everything is
 * revealed. It also tells a RecyclerToggleListener on every scroll whether the end of the data is
 * near. Views and ranges come from the setters, and a null view is skipped.
 */
package com.seldenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seldenor.R;

import java.util.ArrayList;

import app.ui.common.RecyclerToggleListener;

public class CustomRecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /**
     * Asked on every scroll whether the end is within reach; when null, that calculation is
     * skipped.
     */
    public RecyclerToggleListener scrollListener;

    /**
     * Set by the translatedViews loops, where the last view processed wins, and read when
     * topBottomBar snaps.
     */
    public boolean barsVisible = true;
    /**
     * Pixel distance for fully hiding translatedViews, leftBar, rightBar and bottomBar, and the
     * scroll distance over which the button scale goes from 1 to 0.
     */
    public float translationRange;
    /**
     * Untyped list; onScrolled and onScrollStateChanged cast each element to View.
     */
    public final ArrayList translatedViews = new ArrayList();

    /**
     * While the vertical scroll offset is at or below this, idle snapping reveals views instead of
     * hiding them.
     */
    public float initTranslationRange;

    /**
     * Stays 0 until set, which pins topBottomBar at 0 in onScrolled.
     */
    public float topBottomTranslationRange;
    public View topBottomBar;
    public View floatingActionButton;

    public View leftBar;
    public View rightBar;
    public View bottomBar;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Declares that adapter changes never change this view's own size, which lets RecyclerView
        // skip a relayout.
        this.setHasFixedSize(true);

        // Defaults to the action bar height dimension; initTranslationRange starts equal to it.
        this.translationRange = this.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height_material);
        this.initTranslationRange = this.translationRange;
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        if (scrollListener != null) {
    
            int visibleThreshold = 5;
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
    
            int lastVisibleItem = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                // For linear and grid managers this is the first visible position, not the last.
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Each span gives its first visible position; the largest result across spans is
                // kept, so {4, 9, 7} gives 9.
                int[] lastPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                lastVisibleItem = 0;
                for (int i = 0; i < lastPositions.length; i++) {
                    if (i == 0) {
                        lastVisibleItem = lastPositions[i];
                    }
                    else if (lastPositions[i] > lastVisibleItem) {
                        lastVisibleItem = lastPositions[i];
                    }
                }
            }
            int totalItemCount = getLayoutManager().getItemCount();
    
            // Worked case: position 10, 6 children and a threshold of 5 give 21, so 20 items
            // reports true and 30 items reports false.
            scrollListener.setScrollable(this, (lastVisibleItem + getChildCount() + visibleThreshold) >= totalItemCount);
        }

        // Scrolling down gives a positive dy, so the negative dragable pushes top and left views
        // toward their hidden, negative side.
        int dragable = -dy;

        if (this.translatedViews.size() != 0) {
            for (Object object: translatedViews) {
                View view = (View) object;
                float trans = view.getTranslationY() + dragable;
                // Clamped to [-translationRange, 0]: with range 56, a translation of -50 and dy 10
                // give -60, which is stored as -56 with barsVisible set to false.
                if (trans <= -translationRange) {
                    barsVisible = false;
                    trans = -translationRange;
                } else if (trans >= 0) {
                    barsVisible = true;
                    trans = 0;
                }
                view.setTranslationY(trans);
            }
        }

        if (this.topBottomBar != null) {
            // Uses topBottomTranslationRange as its hiding distance rather than translationRange.
            float translation = this.topBottomBar.getTranslationY() + dragable;
            if (translation <= -this.topBottomTranslationRange) {
                translation = -this.topBottomTranslationRange;
            } else if (translation >= 0) {
                translation = 0;
            }

            this.topBottomBar.setTranslationY(translation);
        }

        // leftBar slides left, on the negative X side, by the same amounts as the top views.
        if (this.leftBar != null) {
            float translation = this.leftBar.getTranslationX() + dragable;
            if (translation <= -this.translationRange) {
                translation = -this.translationRange;
            } else if (translation >= 0) {
                translation = 0;
            }

            this.leftBar.setTranslationX(translation);
        }

        // The sign flips so bottomBar and rightBar hide in the positive direction, clamped to [0,
        // translationRange].
        dragable = dy;

        if (this.bottomBar != null) {
            float translation = this.bottomBar.getTranslationY() + dragable;
            if (translation <= 0) {
                translation = 0;
            } else if (translation >= this.translationRange) {
                translation = this.translationRange;
            }

            this.bottomBar.setTranslationY(translation);
        }

        if (this.rightBar != null) {
            float translation = this.rightBar.getTranslationX() + dragable;
            if (translation <= 0) {
                translation = 0;
            } else if (translation >= this.translationRange) {
                translation = this.translationRange;
            }

            this.rightBar.setTranslationX(translation);
        }

        if (this.floatingActionButton != null) {
            // The button shrinks while scrolling down and grows while scrolling up
            float scaleX = this.floatingActionButton.getScaleX() + -dy/this.translationRange;
            float scaleY = this.floatingActionButton.getScaleY() + -dy/this.translationRange;

            if (scaleX <= 0) {
                scaleX = 0;
                scaleY = 0;
            }
            else if (scaleX >= 1) {
                scaleX = 1;
                scaleY = 1;
            }

            this.floatingActionButton.setScaleX(scaleX);
            this.floatingActionButton.setScaleY(scaleY);
        }
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // On idle, each view snaps to one end with an animation, so nothing stays half hidden.
        if (state == SCROLL_STATE_IDLE) {
            if (this.translatedViews.size() > 0) {
                for (Object object: translatedViews) {
                    View view = (View) object;
                    // Reveals when the view is within half the range of shown, or the content is
                    // near the top, and it is not already at 0; with range 56, a translation of
                    // -20 is above -28 and animates back to 0.
                    if ((view.getTranslationY() >= -(translationRange/2)
                            || computeVerticalScrollOffset() <= initTranslationRange)
                            && view.getTranslationY() != 0) {
                        view.animate().translationY(0).start();
                        barsVisible = true;
                    }
                    else if (view.getTranslationY() <= -(translationRange/2)) {
                        if (view.getTranslationY() != -translationRange) {
                            view.animate().translationY(-translationRange).start();
                            barsVisible = false;
                        }
                    }
                }
            }

            if (this.topBottomBar != null) {
                // barsVisible true always reveals; the halfway test uses translationRange / 2,
                // while hiding moves to topBottomTranslationRange.
                if ((this.barsVisible || this.topBottomBar.getTranslationY() >= -(this.translationRange/2)
                        || computeVerticalScrollOffset() <= initTranslationRange)
                        && this.topBottomBar.getTranslationY() != 0) {
                    this.topBottomBar.animate().translationY(0).start();
                }
                else if (!this.barsVisible || this.topBottomBar.getTranslationY() <= -(this.translationRange/2)) {
                    if (this.topBottomBar.getTranslationY() != -this.topBottomTranslationRange) {
                        this.topBottomBar.animate().translationY(-this.topBottomTranslationRange).start();
                    }
                }
            }

            if (this.leftBar != null) {
                if ((this.leftBar.getTranslationX() >= -(this.translationRange/2)
                        || computeVerticalScrollOffset() <= initTranslationRange)
                        && this.leftBar.getTranslationX() != 0) {
                    this.leftBar.animate().translationX(0).start();
                }
                else if (this.leftBar.getTranslationX() <= -(this.translationRange/2)) {
                    if (this.leftBar.getTranslationX() != -this.translationRange) {
                        this.leftBar.animate().translationX(-this.translationRange).start();
                    }
                }
            }

            if (this.bottomBar != null) {
                // Mirrors the top logic on the positive side: at or under half the range the bar
                // returns to 0, and past it the bar slides to translationRange.
                if ((this.bottomBar.getTranslationY() <= (this.translationRange/2)
                        || computeVerticalScrollOffset() <= initTranslationRange)
                        && this.bottomBar.getTranslationY() != 0) {
                    this.bottomBar.animate().translationY(0).start();
                }
                else if (this.bottomBar.getTranslationY() >= (this.translationRange/2)) {
                    if (this.bottomBar.getTranslationY() != this.translationRange) {
                        this.bottomBar.animate().translationY(this.translationRange).start();
                    }
                }
            }

            // Applies the same halfway rule on the X axis for rightBar.
            if (this.rightBar != null) {
                if ((this.rightBar.getTranslationX() <= (this.translationRange/2)
                        || computeVerticalScrollOffset() <= initTranslationRange)
                        && this.rightBar.getTranslationX() != 0) {
                    this.rightBar.animate().translationX(0).start();
                }
                else if (this.rightBar.getTranslationX() >= (this.translationRange/2)) {
                    if (this.rightBar.getTranslationX() != this.translationRange) {
                        this.rightBar.animate().translationX(this.translationRange).start();
                    }
                }
            }

            if (this.floatingActionButton != null) {
                // At half size or more, or near the top, the button grows back to 1; otherwise it
                // shrinks to 0.
                if (this.floatingActionButton.getScaleX() >= 0.5
                        || computeVerticalScrollOffset() <= initTranslationRange) {
                    if (this.floatingActionButton.getScaleX() != 1) {
                        this.floatingActionButton.animate().scaleX(1).start();
                        this.floatingActionButton.animate().scaleY(1).start();
                    }
                }
                else if (this.floatingActionButton.getScaleX() <= 0.5) {
                    if (this.floatingActionButton.getScaleX() != 0) {
                        this.floatingActionButton.animate().scaleX(0).start();
                        this.floatingActionButton.animate().scaleY(0).start();
                    }
                }
            }

        }
    }

    /**
     * Does not change initTranslationRange; call setInitTranslationRange separately if that
     * threshold should follow.
     */
    public void setTranslationRange(int range) {
        this.translationRange = range;
    }

    public void setCustomRecyclerViewScrollListener(RecyclerToggleListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setInitTranslationRange(float initTranslationRange) {
        this.initTranslationRange = initTranslationRange;
    }

    public void setTopBottomTranslationRange(float topBottomTranslationRange) {
        this.topBottomTranslationRange = topBottomTranslationRange;
    }

    /**
     * Each view setter replaces the previous view without resetting its translation; passing null
     * stops its handling.
     */
    public void setTopBottomBar(View topBottomBar) {
        this.topBottomBar = topBottomBar;
    }

    public void setLeftBar(View leftBar) {
        this.leftBar = leftBar;
    }

    public void setBottomBar(View bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setRightBar(View rightBar) {
        this.rightBar = rightBar;
    }

    public void setFloatingActionButton(View floatingActionButton) {
        this.floatingActionButton = floatingActionButton;
    }
}
