/*
 * Acts as a two-argument callback for ChatRoomActivity, where index selects either a dialog-button
 * mode or a chat-item mode. Both arguments are cast to the types that mode expects, and the result
 * is always Unit.
 */
package com.seldenor.activity.chat

import android.content.DialogInterface
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.PPL
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ChatRoomDialogHandler(
    private val index: Int,
    val activity: ChatRoomActivity
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        var first: Any = Unit
        var second: Any? = -1
        // A null or mistyped argument throws here, except p2 in the item mode, which may be null.
        when (this.index) {
            0 -> {
                first = p1 as DialogInterface
                second = p2 as Int
            }
            else -> {
                first = p1 as ChatRoomResponseEntity.ChatRoomItemEntity
                second = p2 as PPL?
            }
        }
        when (this.index) {
            0 -> {
                first as DialogInterface
                second as Int
                // -1 为确认按钮
                if (second == -1) {
                    first.dismiss()
                    // The dialog is dismissed on every button, but only the confirm path calls
                    // showLoading(false) and then launches showBlockDialogListener in the
                    // lifecycle scope.
                    this.activity.showLoading(false)
                    this.activity.lifecycleScope.launch { activity.showBlockDialogListener() }
                } else {
                    first.dismiss()
                }
            }
            else -> {
                first as ChatRoomResponseEntity.ChatRoomItemEntity
                val entity = first
                // The PPL argument is ignored, and only the item's otherUId reaches the profile
                // screen.
                AppNavigationHelper.openProfile(this.activity, entity.otherUId)
            }
        }
        return Unit
    }
}
