/*
 * Adapts one ViewPager2 callback to several targets, chosen by a mode that is fixed at
 * construction. The target is cast to the type that mode expects on every event. The no-argument
 * constructor builds a fan-out list that forwards each event to every callback in list order. The
 * other modes react only to page selection. Mode 1 (FragmentStateAdapter's lifecycle updater, a
 * library internal) is left out of this build.
 */
package com.seldenor.activity.profile

import androidx.viewpager2.widget.ViewPager2
import com.seldenor.ui.PageIndicatorView
import java.util.ConcurrentModificationException

// mode 0: profile activity indicator, 1: fragment lifecycle update (left out),
// 2: dispatch to a list of callbacks, otherwise: page indicator view
@Suppress("UNCHECKED_CAST")
class ProfilePageChangeListener : ViewPager2.OnPageChangeCallback {
    val mode: Int
    val target: Any

    /**
     * Target and mode must match: a mismatched pair surfaces only as a ClassCastException when the
     * first event arrives.
     */
    constructor(target: Any, mode: Int) : super() {
        this.mode = mode
        this.target = target
    }

    constructor() : super() {
        mode = 2
        // Starts empty with room for three callbacks; this class itself never adds to it.
        target = ArrayList<ViewPager2.OnPageChangeCallback>(3)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (mode) {
            2 -> try {
                (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageScrolled(position, positionOffset, positionOffsetPixels) }
            } catch (e: ConcurrentModificationException) {
                // Changing an ArrayList while forEach walks it raises
                // ConcurrentModificationException. That is rethrown as IllegalStateException, so
                // the list must not change during dispatch.
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        // Mode 1, a pager callback that only library internals reach, is left out of this build
        // (see README).
        when (mode) {
            0 -> (target as ProfileActivity).binding.pageIndicator.setSelectedIndex(position)
            2 -> try {
                (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageSelected(position) }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }

            else -> {
                val indicatorView = target as PageIndicatorView
                // The old index is read before currentIndex is overwritten. Swapping these lines
                // would pass the new index twice.
                indicatorView.updateDotColors(indicatorView.currentPage, position)
                indicatorView.currentPage = position
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            2 -> try {
                (target as ArrayList<ViewPager2.OnPageChangeCallback>).forEach { it.onPageScrollStateChanged(state) }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }
}
