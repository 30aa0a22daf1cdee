/*
 * Tests the custom-message sheet, a child of BoomMsgFragment, reached either from the lobby tab or
 * from a profile's follow button. The add helper drives the UI to store one text and returns the
 * sheet. The own helper reads the stored texts back through LobbyApi, so the assertions check
 * server state rather than the screen. The delete test seeds a follower and a message on the stub
 * server and API before any screen opens, because the row and checkbox it touches must already
 * exist.
 */
package com.seldenor.home

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.boom.BoomCustomMsgFragment
import com.seldenor.activity.home.boom.BoomMsgFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.chat.ChatDriver
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.AttentionSettingResponseEntity
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job C10: the boom sheet's custom button opens my own messages, added, deleted and the auto-reply switch all kept on the server. */
@RunWith(RobolectricTestRunner::class)
class BoomCustomMsgTest {
    /** Opens the custom sheet from the boom sheet of the lobby tab, types the text and taps add. */
    private fun add(text: String): BoomCustomMsgFragment {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        // Index 2 selects the tab that, for this account, adds BoomMsgFragment under the tag read
        // below.
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(2)!!.select()
        AppDriver.idle()
        val boom = home.supportFragmentManager.findFragmentByTag("BoomMsgFragment") as BoomMsgFragment
        boom.requireView().findViewById<View>(R.id.fragmentBoomMsg_customMsgButton).performClick()
        AppDriver.idle()
        // The custom sheet is a child of the boom sheet, so it is looked up in boom's
        // childFragmentManager, not the activity's.
        val custom = boom.childFragmentManager.findFragmentByTag("BoomCustomMsgFragment") as BoomCustomMsgFragment
        custom.requireView().findViewById<EditText>(R.id.fragmentBoomCustomMsg_msgEditText).setText(text)
        custom.requireView().findViewById<View>(R.id.fragmentBoomCustomMsg_addButton).performClick()
        AppDriver.idle()
        // The sheet is returned even if the click removed it, so callers can check that isAdded is
        // false after a stored message and true after a refused one.
        return custom
    }

    /**
     * The unchecked casts assume the response data is a list of message items; only the msg texts
     * are kept, in the server's order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun own() = ((runBlocking { LobbyApi().boomMsgList() }.data as ResponseEntity<*>).data as List<BoomMessageResponseEntity.BoomMessageItemEntity>).map { it.msg }

    @Test
    fun customSheetAddsMyOwnMessage() {
        val custom = add("Hello from me")
        assertEquals(listOf("Hello from me"), own())
        assertFalse(custom.isAdded)
    }

    @Test
    fun aBlankMessageIsNotAdded() {
        val custom = add("   ")
        assertEquals(emptyList<String>(), own())
        assertTrue(custom.isAdded)
    }

    /** Liking a fan from the profile opens the like sheet; its custom sheet deletes my message and turns auto-reply off. */
    @Test
    fun deletedMessageAndAutoReplySwitchReachTheServer() {
        // Builds a phone number from 93 plus seven digits (1000000 + nanoTime % 8999999 lies in
        // 1000000..9999998), so repeated runs on the same stub server are unlikely to clash.
        val fan = StubServerRule.server().addAccount("93" + (1000000 + System.nanoTime() % 8999999), "pass1234", "Fan", "M")
        AppDriver.loginDemo()
        // The fan follows the demo user on the server before the app starts.
        StubServerRule.server().follow(fan, LoginRepository.getLoginInfo()!!.userNo)
        // Seeds the one message that the first row deletes, after which own must be empty.
        runBlocking { LobbyApi().boomMsgAdd("Bye now") }
        AppNavigationHelper.openProfile(AppDriver.start(), fan)
        val profile = AppDriver.follow() as ProfileActivity
        profile.binding.activityProfileFollowButton.performClick()
        AppDriver.idle()
        val like = profile.supportFragmentManager.findFragmentByTag("BoomMsgFragment") as BoomMsgFragment
        like.requireView().findViewById<View>(R.id.fragmentBoomMsg_customMsgButton).performClick()
        AppDriver.idle()
        val custom = like.childFragmentManager.findFragmentByTag("BoomCustomMsgFragment") as BoomCustomMsgFragment
        // ChatDriver.layout runs on the list before getChildAt(0), which needs bound child views.
        val rows = custom.requireView().findViewById<RecyclerView>(R.id.fragmentBoomCustomMsg_recyclerView).also { ChatDriver.layout(it) }
        rows.getChildAt(0).findViewById<View>(R.id.adapterBoomMsgItem_deleteImageView).performClick()
        AppDriver.idle()
        assertEquals(emptyList<String>(), own())

        val autoReply = custom.requireView().findViewById<CheckBox>(R.id.fragmentBoomCustomMsg_autoReplyCheckBox)
        // The box must start visible and checked, so the click turns auto-reply off, which boomMsg
        // then reports as status 0.
        assertTrue(autoReply.visibility == View.VISIBLE && autoReply.isChecked)
        autoReply.performClick()
        AppDriver.idle()
        assertEquals(0, (runBlocking { LobbyApi().boomMsg() }.data as AttentionSettingResponseEntity).attentionSetting!!.status)
    }
}
