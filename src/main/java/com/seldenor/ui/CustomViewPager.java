/*
 * A ViewPager that can block finger paging, advance through its pages on a timer, and fit its
 * height to the current page. Touch gating is one rule applied in three places: when canTouch is
 * false, canScrollHorizontally, onInterceptTouchEvent and onTouchEvent all return false. For
 * auto-scroll the view posts itself as the Runnable: a touch down removes the pending run, a
 * release posts it again, and run posts itself after each page change. With measureLayoutEnabled
 * set, onMeasure measures the current fragment's view and either applies that height at once or
 * animates toward it over 300 ms, and setCurrentItem requests a layout so this happens on every
 * page change.
 */
package com.seldenor.ui;

import app.ui.base.FragmentListAdapter;
import app.ui.common.HeightAnimation;
import app.widget.swipe.MeasureAnimationListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager implements View.OnTouchListener, Runnable {
    /**
     * When false, finger paging is blocked in all three touch paths, while code can still change
     * pages through setCurrentItem or run.
     */
    public boolean canTouch = true;

    /**
     * Auto-scroll delay in milliseconds, since it is passed to postDelayed. When it is zero,
     * touches neither cancel nor restart the timer.
     */
    public long autoScrollInterval;

    public boolean measureLayoutEnabled;

    /**
     * Upper limit for the fitted height. It is filled from the pager's own measured height while
     * it is still zero or less; on a first pass, with nothing measured yet, it takes the size that
     * the parent's height spec offers.
     */
    public int measuredHeightCache;
    /**
     * Set once a height animation starts. While it is true, onMeasure passes the incoming height
     * spec through unchanged.
     */
    public boolean heightAnimating;

    public CustomViewPager(Context context, AttributeSet set) {
        super(context, set);
        // Swipes and setCurrentItem(int, boolean) refit the height as setCurrentItem(int) does.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (measureLayoutEnabled) {
                    requestLayout();
                }
            }
        });
    }

    @Override
    public final void onDetachedFromWindow() {
        // Drops any pending auto-scroll run so it cannot fire after the view leaves the window.
        removeCallbacks(this);
        setOnTouchListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        if (canTouch) {
            return super.canScrollHorizontally(direction);
        }
        return false;
    }

    /**
     * Only a FragmentListAdapter gives a view. Its fragments list is indexed by page position, and
     * the fragment's view can be null before it is created, which onMeasure treats as a height of
     * 0.
     */
    private View getCurrentFragmentView() {
        if (getAdapter() instanceof FragmentListAdapter) {
            FragmentListAdapter viewPagerAdapter = (FragmentListAdapter) getAdapter();
            int currentItem = getCurrentItem();
            Fragment fragment = (Fragment) viewPagerAdapter.fragments.get(currentItem);
            return fragment.getView();
        }
        getAdapter();
        return null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (canTouch) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec = heightMeasureSpec;
        if (measureLayoutEnabled && !heightAnimating && getAdapter() != null) {
            if (measuredHeightCache <= 0) measuredHeightCache = getMeasuredHeight() > 0
                    ? getMeasuredHeight() : MeasureSpec.getSize(heightMeasureSpec);
            View view = getCurrentFragmentView();
            int childHeight = 0;
            if (view != null) {
                view.measure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                );
                childHeight = view.getMeasuredHeight();
            }
            // Minimum height wins over the cap. For example, with a minimum of 100 and a cache of
            // 600, a child of 800 becomes 600 and a child of 40 becomes 100.
            if (childHeight < getMinimumHeight()) {
                childHeight = getMinimumHeight();
            } else if (childHeight > measuredHeightCache) {
                childHeight = measuredHeightCache;
            }

            int exactHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            // Once the pager has a size and the incoming spec is not already the exact target, the
            // pager keeps the original spec for this pass and animates instead. For example, from
            // 400 to 250 the animation gets start 400, end 250 and delta -150. On a first measure,
            // or when the spec already matches, the exact height is applied directly.
            if (getMeasuredHeight() != 0 && heightMeasureSpec != exactHeightMeasureSpec) {
                int startHeight = getMeasuredHeight();
                int lastHeight = childHeight;
                int betweenHeight = lastHeight - startHeight;
                HeightAnimation a = new HeightAnimation(this, lastHeight, betweenHeight, startHeight);
                a.setAnimationListener(new MeasureAnimationListener(this, 2));
                a.setDuration(300);
                this.startAnimation(a);
                heightAnimating = true;
            } else {
                newHeightMeasureSpec = exactHeightMeasureSpec;
            }
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so registering the pager as its own touch listener never consumes
        // events.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoScrollInterval != 0) {
                    removeCallbacks(this);
                    setOnTouchListener(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the callback before posting keeps at most one run pending, so repeated
                // releases do not stack timers.
                if (autoScrollInterval != 0) {
                    long interval = this.autoScrollInterval;
                    this.autoScrollInterval = interval;
                    removeCallbacks(this);
                    setOnTouchListener(null);
                    postDelayed(this, interval);
                    setOnTouchListener(this);
                }
                break;
        }
        if (canTouch) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final void run() {
        if (getAdapter() != null) {
            // The cast assumes a FragmentListAdapter; any other adapter type throws
            // ClassCastException here.
            int size = ((FragmentListAdapter) getAdapter()).fragments.size();
            if (size > 1) {
                // Wraps to the first page. With 3 pages, page 2 goes to (2+1)%3 = 0.
                int currentItem = (getCurrentItem() + 1) % size;
                if (currentItem >= size) currentItem = 0;
                setCurrentItem(currentItem, true);
                // Reposting keeps the loop running until a touch down or detach removes the
                // callback. With one page or none, nothing is posted and the loop ends.
                postDelayed(this, autoScrollInterval);
            }
        }
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Forces a new measure pass so onMeasure refits the height to the new page.
        if (measureLayoutEnabled) {
            requestLayout();
        }
    }

    public void setIsMeasureLayout(boolean measureLayoutEnabled) {
        this.measureLayoutEnabled = measureLayoutEnabled;
    }
}
