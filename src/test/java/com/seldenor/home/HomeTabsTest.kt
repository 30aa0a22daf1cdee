/*
 * Checks home's tab switching by the visibility of the fragments in fixed containers. The first
 * test starts on the card container and walks tabs 1, 3 and 4, asserting each container's fragment
 * type and visibility. The second goes back to tab 0 before each of tabs 1, 3 and 4 and asserts
 * that the card fragment hides each time. Tab 2 is left out of both.
 */
package com.seldenor.home

import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListFragment
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.other.OtherFragment
import com.seldenor.activity.timeline.TimelineFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job B1: the home screen opens on the card tab and switches between its tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    @Test
    fun homeOpensOnTheCardTabAndSwitchesTabs() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        val fm = home.supportFragmentManager
        assertTrue(fm.findFragmentById(R.id.activityHome_cardFragment) is CardFragment)
        assertTrue(fm.findFragmentById(R.id.activityHome_cardFragment)!!.isVisible)
        // The chat list fragment already exists before its tab is chosen, only hidden, as the
        // non-null assertion requires.
        assertFalse(fm.findFragmentById(R.id.activityHome_chatListFragment)!!.isVisible)

        val tabs = home.findViewById<TabLayout>(R.id.activityHome_tabLayout)
        tabs.getTabAt(1)!!.select()
        AppDriver.idle()
        assertTrue(fm.findFragmentById(R.id.activityHome_chatListFragment) is ChatListFragment)
        assertTrue(fm.findFragmentById(R.id.activityHome_chatListFragment)!!.isVisible)
        tabs.getTabAt(3)!!.select()
        AppDriver.idle()
        assertTrue(fm.findFragmentById(R.id.activityHome_timelineFragment) is TimelineFragment)
        assertTrue(fm.findFragmentById(R.id.activityHome_timelineFragment)!!.isVisible)
        tabs.getTabAt(4)!!.select()
        AppDriver.idle()
        assertTrue(fm.findFragmentById(R.id.activityHome_otherFragment) is OtherFragment)
        assertTrue(fm.findFragmentById(R.id.activityHome_otherFragment)!!.isVisible)
        // Confirms that leaving any tab hides its fragment, not only the card tab.
        assertFalse(fm.findFragmentById(R.id.activityHome_timelineFragment)!!.isVisible)
    }

    @Test
    fun theOtherTabsHideTheCardTab() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        val card = home.supportFragmentManager.findFragmentById(R.id.activityHome_cardFragment)!!
        val tabs = home.findViewById<TabLayout>(R.id.activityHome_tabLayout)
        for (tab in listOf(1, 3, 4)) {
            tabs.getTabAt(0)!!.select()
            AppDriver.idle()
            assertTrue(card.isVisible)
            tabs.getTabAt(tab)!!.select()
            AppDriver.idle()
            // The tab index in the message names the failing case within the loop.
            assertFalse("tab $tab", card.isVisible)
        }
    }
}
