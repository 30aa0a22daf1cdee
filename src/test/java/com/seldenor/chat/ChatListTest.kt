/*
 * Drives the long-press menu of the partner's row on the chat tab, first to pin the conversation
 * and then to delete it. Each step is checked twice: on the fragment's items and on the server's
 * list as fetched through ChatApi. The second step reuses the same row view, so it relies on the
 * row staying bound to the partner after the pin.
 */
package com.seldenor.chat

import androidx.appcompat.app.AlertDialog
import com.seldenor.AppDriver
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatListResponseEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job D3: the long-press menu of a chat row pins the conversation, then deletes it. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    private fun chooseInMenu(row: android.view.View, which: Int) {
        row.performLongClick()
        // Dialogs shown earlier remain in ShadowDialog's list, so this takes the most recent
        // AlertDialog whose list has three entries. Those entries are the row menu, and which is
        // an index into them.
        val menu = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.listView?.adapter?.count == 3 }
        menu.listView.performItemClick(null, which, which.toLong())
        AppDriver.idle()
    }

    @Test
    fun theLongPressMenuPinsAndDeletesAConversation() {
        val chat = ChatDriver()
        val (list, row) = chat.partnerRow()
        chooseInMenu(row, 0)
        // The pin state is read from the fragment's items, not the row view, and the loop waits up
        // to ten seconds for it to reach 1.
        ChatDriver.waitFor { list.items.any { it.originalItem.getUserId() == chat.partner && it.originalItem.getPinState() == 1 } }
        val server = runBlocking { ChatApi().list(null, null) }.data as ChatListResponseEntity
        // With the partner pinned, the server returns that conversation first and marks it
        // favorite with 1.
        assertEquals(chat.partner, server.data.first().otherUId)
        assertEquals(1, server.data.first().favorite)

        // Position 2 of the three-entry menu is the entry this test uses to delete.
        chooseInMenu(row, 2)
        ChatDriver.waitFor { list.items.none { it.originalItem.getUserId() == chat.partner } }
        assertFalse(list.items.any { it.originalItem.getUserId() == chat.partner })
        val after = runBlocking { ChatApi().list(null, null) }.data as ChatListResponseEntity
        assertFalse(after.data.any { it.otherUId == chat.partner })
    }
}
