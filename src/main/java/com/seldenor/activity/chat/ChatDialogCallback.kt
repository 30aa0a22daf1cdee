/*
 * Dialog callback for ChatFantasyRoomActivity whose second argument depends on mode. In mode 0 it
 * is the clicked button; in any other mode it is a nickname string, saved in a coroutine.
 */
package com.seldenor.activity.chat

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ChatDialogCallback(private val activity: ChatFantasyRoomActivity, private val mode: Int) : Function2<Any?, Any?, Unit> {
  override fun invoke(dialog: Any?, value: Any?) {
    val activity = this.activity
    val dialogInterface = dialog as DialogInterface
    when (this.mode) {
      0 -> {
        val which = value as Int
        // Only the positive button blocks, and input is disabled before blockUser starts; any
        // other button just dismisses the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
          dialogInterface.dismiss()
          activity.setInputEnabled(false)
          activity.lifecycleScope.launch { activity.blockUser() }
          return
        }
        dialogInterface.dismiss()
        return
      }
      else -> {
        val nickname = value as String
        activity.lifecycleScope.launch { activity.setNickname(nickname) }
        return
      }
    }
  }
}
