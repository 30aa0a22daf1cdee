/*
 * Handles an action on a chat message in ChatFantasyRoomActivity, first clearing focus from the
 * input field. A message flagged as failed has its flag reset; if it is text, it is also removed
 * from the messages map, keyed by its ts as a Date, and through removeMessage. For other messages,
 * only ACTION_COPY_TXT on text or admin messages does anything: it puts plain text on the
 * clipboard under the label chat_msg.
 */
package com.seldenor.activity.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import java.util.Date
import kotlinx.coroutines.launch

class ChatMessageActionHandler(private val activity: ChatFantasyRoomActivity) : Function3<ChatRoomResponseEntity.ChatRoomItemEntity, Boolean, String?, Unit> {
  override fun invoke(item: ChatRoomResponseEntity.ChatRoomItemEntity, flag: Boolean, action: String?) {
    (this.activity.binding.contentLayout as EditText).clearFocus()
    if (item.isError) {
      item.isError = false
      // The error flag is cleared for every message type, but only text messages are removed.
      when (item.msgType) {
        ChatMsgType.TEXT -> {
          this.activity.messages.remove(Date(item.ts))
          this.activity.lifecycleScope.launch { activity.removeMessage(item) }
        }
        else -> {}
      }
    } else {
      when (item.msgType) {
        ChatMsgType.TEXT -> {
          if (action == "ACTION_COPY_TXT") {
            val content = item.msg
            val systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = systemService as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("chat_msg", content))
          }
        }
        ChatMsgType.ADMIN -> {
          if (action == "ACTION_COPY_TXT") {
            val adminMsg = item.adminMsg
            val adminLinkWord = item.adminLinkWord
            // The link word and the link are each added on a new line only when non-empty. For
            // example, adminMsg Hi, link word Open and an empty link copy as Hi, a newline, then
            // Open.
            val link =
                if (adminLinkWord == null || adminLinkWord.length == 0) "" else "\n" + item.adminLinkWord
            val adminLink = item.adminLink
            val linkPart =
                if (adminLink == null || adminLink.length == 0) "" else "\n" + item.adminLink

            val content = "$adminMsg$link$linkPart"
            val systemService = activity.getSystemService(Context.CLIPBOARD_SERVICE)
            val clipboardManager = systemService as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("chat_msg", content))
          }
        }
        else -> {}
      }
    }
  }
}
