/*
 * Shows one dot per pager page in a horizontal row and marks the current page with a dark dot
 * while the others are set light. Either setup method reads the page count from the pager's
 * adapter, inflates that many dot layouts as children and paints the current one. Page selections
 * then reach onPageSelected, which repaints the previous and the new dot, using the currentPage
 * field to remember the last selection.
 */
package com.seldenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.base.FragmentListAdapter;

import com.seldenor.R;
import com.seldenor.activity.profile.ProfilePageChangeListener;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class PageIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Number of dots to build; it keeps its earlier value, 0 on a new view, when the pager has no
     * adapter.
     */
    public int pageCount;
    /**
     * Index of the dark dot, which onPageSelected reads to know which dot to turn light again.
     */
    public int currentPage;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public final void onPageSelected(int position) {
        if (getChildCount() == 0) {
            return;
        }
        // Must run before currentPage is overwritten, because the old value names the dot to
        // revert.
        updateDotColors(currentPage, position);
        currentPage = position;
    }

    @Override
    public final void onPageScrolled(int positionIndex, float offset, int offsetValue) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Each child is a FrameLayout whose first child is the TextView carrying the dot drawable. The
     * light drawable is set before the dark one, so when both indices are equal, as during setup,
     * the dot ends up dark.
     */
    public final void updateDotColors(int oldIndex, int currentIndex) {
        FrameLayout dot = (FrameLayout) getChildAt(currentIndex);
        FrameLayout oldDot = (FrameLayout) getChildAt(oldIndex);
        TextView oldDotText = (TextView) oldDot.getChildAt(0);
        TextView dotText = (TextView) dot.getChildAt(0);
        oldDotText.setBackgroundResource(R.drawable.img_pagedot_light);
        dotText.setBackgroundResource(R.drawable.img_pagedot_dark);
        oldDot.invalidate();
        dot.invalidate();
    }

    /** Builds one dot per page for a pager the caller drives itself; the first dot starts dark. */
    public void setCount(int count) {
        removeAllViews();
        pageCount = count;
        currentPage = 0;
        if (pageCount <= 1) {
            return;
        }
        for (int i = 0; i < pageCount; i++) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.view_dot_indicator, this, false));
        }
        updateDotColors(0, 0);
    }

    /** Marks page index as the current one. */
    public void setSelectedIndex(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        updateDotColors(Math.min(currentPage, getChildCount() - 1), index);
        currentPage = index;
    }

    public void setupViewPager(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);

            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                pageCount = ((FragmentListAdapter) adapter).items.size();
            }

            // One page or none gets no dots at all, so the view stays empty.
            if (pageCount <= 1) {
                return;
            }

            for (int i = 0; i < pageCount; i++) {
                FrameLayout dotView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_dot_indicator, this, false);
                addView(dotView);
            }

            // Example: with 4 pages and item 2 showing, four dots are added and updateDotColors(2,
            // 2) darkens the third.
            int currentItem = viewPager.getCurrentItem();
            currentPage = currentItem;
            updateDotColors(currentItem, currentItem);
        }
    }

    public void setupViewPager2(ViewPager2 viewPager2) {
        if (viewPager2 != null) {
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            if (adapter != null) {
                pageCount = adapter.getItemCount();
            }

            if (pageCount <= 1) {
                return;
            }

            for (int i = 0; i < pageCount; i++) {
                FrameLayout dotView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_dot_indicator, this, false);
                addView(dotView);
            }

            int currentItem = viewPager2.getCurrentItem();
            currentPage = currentItem;
            updateDotColors(currentItem, currentItem);
            // Registered only after the dots exist, unlike setupViewPager, which adds this view as
            // a page change listener before the page-count check.
            ProfilePageChangeListener listener = new ProfilePageChangeListener(this, 3);
            viewPager2.registerOnPageChangeCallback(listener);
        }
    }
}
