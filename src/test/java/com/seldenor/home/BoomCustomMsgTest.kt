package com.seldenor.home

import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.boom.BoomCustomMsgFragment
import com.seldenor.activity.home.boom.BoomMsgFragment
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job C10: the boom sheet's custom button opens my own messages, where a typed message is added on the server. */
@RunWith(RobolectricTestRunner::class)
class BoomCustomMsgTest {
    /** Opens the custom sheet from the boom sheet of the lobby tab, types the text and taps add. */
    private fun add(text: String): BoomCustomMsgFragment {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        home.findViewById<TabLayout>(R.id.activityHome_tabLayout).getTabAt(2)!!.select()
        AppDriver.idle()
        val boom = home.supportFragmentManager.findFragmentByTag("BoomMsgFragment") as BoomMsgFragment
        boom.requireView().findViewById<View>(R.id.fragmentBoomMsg_customMsgButton).performClick()
        AppDriver.idle()
        val custom = boom.childFragmentManager.findFragmentByTag("BoomCustomMsgFragment") as BoomCustomMsgFragment
        custom.requireView().findViewById<EditText>(R.id.fragmentBoomCustomMsg_msgEditText).setText(text)
        custom.requireView().findViewById<View>(R.id.fragmentBoomCustomMsg_addButton).performClick()
        AppDriver.idle()
        return custom
    }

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
}
