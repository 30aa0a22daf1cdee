/*
 * Logs in with the demo account, opens tab index 2 and presses OK on BoomMsgFragment. It then
 * reads from the stub server what this user sent and checks that the sheet has closed.
 */
package com.seldenor.home

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.boom.BoomMsgFragment
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs B11 and C9: without the call list, the lobby tab opens the boom sheet, which sends the chosen greeting. */
@RunWith(RobolectricTestRunner::class)
class BoomMessageTest {
    @Test
    fun lobbyTabOpensTheBoomSheetAndSendsTheFirstGreeting() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(2)!!.select()
        AppDriver.idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("BoomMsgFragment") as BoomMsgFragment
        sheet.requireView().findViewById<View>(R.id.fragmentBoomMsg_okButton).performClick()
        AppDriver.idle()

        val sent = StubServerRule.server().boomMessagesSent(LoginRepository.getLoginInfo()!!.userNo)
        // Compares only the first two fields of the latest sent record, which are both "1" after
        // OK is pressed with the sheet left unchanged.
        assertEquals(listOf("1", "1"), sent.last().take(2))
        assertFalse(sheet.isAdded)
    }
}
