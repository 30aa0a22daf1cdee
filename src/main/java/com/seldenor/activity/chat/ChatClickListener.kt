/*
 * Click handler for ChatFantasyRoomActivity: mode 0 sends the typed text, and any other mode
 * finishes the activity.
 */
package com.seldenor.activity.chat

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChatClickListener(private val activity: ChatFantasyRoomActivity, private val mode: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (this.mode) {
      0 -> {
        val activity = this.activity
        val viewModel2 = activity.viewModel
        // Clicks are ignored while a reply is awaited, and blank or whitespace-only text is not
        // sent. The text is read before launching, so the coroutine sends what was typed at click
        // time.
        if ((viewModel2.isWaitingReply.value as Boolean)) {
          return
        }
        val editText = (activity.binding.contentLayout as EditText).text.toString()
        if (!editText.isBlank()) {
          activity.lifecycleScope.launch {
            activity.sendTextMessage(
              editText
            )
          }
        }
      }
      else -> {
        val activity = this.activity
        activity.finish()
      }
    }
  }
}
