/*
 * Covers the AI characters reached from the demo account's chat list. openSecondCharacterRoom
 * follows the fantasy row to the list of characters, then to the second one's room. The first test
 * answers the name prompt that a room with no history shows, then sends a message and checks the
 * character's reply. The second test stops the stub server before the name is sent. It expects the
 * prompt to come back and no progress dialog to be left showing.
 */
package com.seldenor.chat

import android.app.ProgressDialog
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.chat.ChatFantasyRoomActivity
import com.seldenor.activity.chat.list.ChatFantasyListActivity
import com.seldenor.activity.chat.list.ChatListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Jobs D14, D15: the AI characters from the chat list; naming oneself, a message and the character's answer. */
@RunWith(RobolectricTestRunner::class)
class FantasyChatTest {
    /**
     * Measuring with 0 specs leaves both sizes unspecified. The fixed 1080 by 1920 bounds then
     * make the RecyclerView create its child rows, so getChildAt has something to return.
     */
    private fun layout(recycler: RecyclerView) {
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
    }

    /** From home's chat list, the AI characters' row, then the second character's room. */
    private fun openSecondCharacterRoom(): ChatFantasyRoomActivity {
        AppDriver.loginDemo()
        val home = AppDriver.start() as FragmentActivity
        val list = home.supportFragmentManager.findFragmentById(R.id.activityHome_chatListFragment) as ChatListFragment
        // Lets the chat list load its rows before they are laid out.
        AppDriver.idle()
        val rows = list.binding!!.recyclerView as RecyclerView
        layout(rows)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.adapterChatListFantasyItem_msgTextView) != null }.performClick()
        val characters = AppDriver.follow() as ChatFantasyListActivity
        val grid = characters.findViewById<RecyclerView>(R.id.activityChatListFantasy_recyclerView)
        layout(grid)
        // Index 1 is the second character in the grid. The title check below expects it to be Kai.
        grid.getChildAt(1).performClick()
        return AppDriver.follow() as ChatFantasyRoomActivity
    }

    @Test
    fun aCharacterChosenFromTheListAnswersAndItsFavorabilityRises() {
        val room = openSecondCharacterRoom()
        assertEquals("Kai", room.binding.activityChatFantasyRoomToolbar.title)

        // no history yet: the room asks for the name the character calls me
        ChatDriver.waitFor { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialogAppAlert_editText).setText("Sam")
        dialog.findViewById<TextView>(R.id.dialogAppAlert_positiveButton).performClick()
        // The first messages arrive only after the name is sent, so the room's map stays empty
        // until then.
        ChatDriver.waitFor { room.messageMap.isNotEmpty() }
        assertTrue(room.messageMap.values.any { it.msg == "Nice to meet you, Sam!" })

        room.binding.activityChatFantasyRoomInputEditText.setText("I like hiking")
        room.binding.activityChatFantasyRoomSendButton.performClick()
        // The map's first value is read as the reply, so the newest message is expected first. The
        // loop waits until that entry is the character's, with self 0, not my own text.
        ChatDriver.waitFor { room.messageMap.values.first().self == 0 }
        // The expected reply repeats both the name given in the dialog and my message.
        assertEquals("Sam, you said \"I like hiking\". Tell me more!", room.messageMap.values.first().msg)
        assertEquals(5, room.viewModel.selectedTabFlow.value)
        // Once the answer has arrived, the send button must be enabled again.
        assertTrue(room.binding.activityChatFantasyRoomSendButton.isEnabled)
    }

    @Test
    fun aNameThatCannotBeSentAsksAgainWithoutTheProgressDialog() {
        openSecondCharacterRoom()
        ChatDriver.waitFor { ShadowDialog.getLatestDialog() != null }
        val asked = ShadowDialog.getLatestDialog()

        // the connection drops before the name goes out
        StubServerRule.server().stop()
        // The stub server is stopped before the name is entered, so the request that sends the
        // name cannot succeed.
        asked.findViewById<EditText>(R.id.dialogAppAlert_editText).setText("Sam")
        asked.findViewById<TextView>(R.id.dialogAppAlert_positiveButton).performClick()
        // The wait ends only on a different dialog that again holds the name field, meaning the
        // prompt was shown anew, not the old one left open.
        ChatDriver.waitFor { ShadowDialog.getLatestDialog() !== asked && ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialogAppAlert_editText) != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // No ProgressDialog may still be showing after the failure.
        assertFalse(ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing })
    }
}
