/*
 * Posts as the demo account and clicks home's grid menu item through the activity shadow. It then
 * checks that the grid screen holds an entry with the same dynamicNO as the post, which the test
 * finds by its text in the timeline fragment.
 */
package com.seldenor.timeline

import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.timeline.TimelineGridActivity
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job G8: the home menu's grid shows my own posts. */
@RunWith(RobolectricTestRunner::class)
class TimelineGridTest {
    @Test
    fun theGridShowsMyPosts() {
        val newest = TimelineDriver.openWithPost("post in my grid")
        val home = newest.requireActivity()
        shadowOf(home).clickMenuItem(R.id.menuHomeFragment_timelineGridItem)
        val grid = AppDriver.follow() as TimelineGridActivity
        val no = newest.items.first { it.description == "post in my grid" }.dynamicNO
        // The grid may hold other kinds of items, so only TimelineGridItemEntity entries are
        // compared.
        assertTrue(grid.items.any { it is TimelineGridItemEntity && it.dynamicNO == no })
    }
}
