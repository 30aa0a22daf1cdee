/*
 * Selects tab index 3 and clicks the home menu's grid item through the activity shadow. It then
 * checks that the TimelineGridActivity that opens carries the logged-in user's number in
 * INPUT_STRING_USER_NO.
 */
package com.seldenor.home

import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.timeline.TimelineGridActivity
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job B9: on the timeline tab the home menu's grid item opens my own post grid. */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {
    @Test
    fun gridItemOpensMyOwnPostGrid() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(3)!!.select()
        AppDriver.idle()
        // No idle comes between the click and follow, so the grid activity must be started by the
        // click itself.
        shadowOf(home).clickMenuItem(R.id.menuHomeFragment_timelineGridItem)
        val grid = AppDriver.follow() as TimelineGridActivity
        assertEquals(LoginRepository.getLoginInfo()!!.userNo, grid.intent.getStringExtra("INPUT_STRING_USER_NO"))
    }
}
