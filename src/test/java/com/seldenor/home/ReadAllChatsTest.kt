/*
 * Checks the read-all item in home's menu against the server's chat list. unread adds up the
 * unread field over every chat the API returns, so it measures the server's state, not what the
 * screen shows. The test seeds chats, expects a total of one, selects the second tab, clicks the
 * menu item, confirms the dialog and expects zero.
 */
package com.seldenor.home

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.chat.ChatDriver
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatListResponseEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job B8: on the chat tab the home menu's read-all item, once confirmed, clears every unread count on the server. */
@RunWith(RobolectricTestRunner::class)
class ReadAllChatsTest {
    /**
     * The response's data is cast to ChatListResponseEntity, so any other payload fails with
     * ClassCastException instead of a count.
     */
    private fun unread() = (runBlocking { ChatApi().list(null, null) }.data as ChatListResponseEntity).data.sumOf { it.unread }

    @Test
    fun readAllClearsTheUnreadCounts() {
        // Built only for its side effect: afterwards the server holds exactly one unread message,
        // as the next assertion requires.
        ChatDriver()
        assertEquals(1, unread())
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(1)!!.select()
        AppDriver.idle()
        shadowOf(home).clickMenuItem(R.id.menuHomeFragment_chatReadAllItem)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()
        // The confirmed request must finish before the server is queried again.
        AppDriver.idle()

        assertEquals(0, unread())
    }
}
