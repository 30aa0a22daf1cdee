/*
 * Acts as a one-argument callback for ChatRoomActivity, with its behaviour fixed by action at
 * construction. Action 0 expects Unit and collapses the input state, while any other action
 * expects a Boolean. It changes views through activity.binding and the activity's own helpers, and
 * it always returns Unit.
 */
package com.seldenor.activity.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.seldenor.util.extension.hidden
import com.seldenor.util.extension.visible
import kotlinx.coroutines.launch

/**
 * 聊天室界面回调：action 为 0 时收起输入状态，否则在参数为 true 时切换底部按钮的显示
 */
class ChatRoomViewUpdater(
    private val action: Int,
    val activity: ChatRoomActivity
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        var it: Any = Unit
        // Throws ClassCastException if p1 does not match the type action expects, so callers must
        // pass Unit for 0 and a non-null Boolean otherwise.
        when (this.action) {
            0 -> it = p1 as Unit
            else -> it = p1 as Boolean
        }
        when (this.action) {
            0 -> {
                it as Unit
                // 清除输入框焦点，录音面板可见时将其隐藏
                val hadFocus = this.activity.binding.inputEdit.hasFocus()
                this.activity.binding.inputEdit.clearFocus()
                this.activity.hideKeyboard()
                if (this.activity.binding.activityChatRoomRecordAudioLayout.visibility == View.VISIBLE) {
                    this.activity.binding.activityChatRoomRecordAudioLayout.hidden()
                } else {
                    // Runs only when the record-audio panel was already hidden, and passes the
                    // focus state seen before clearing.
                    this.activity.lifecycleScope.launch {
                        this@ChatRoomViewUpdater.activity.bindContentViewFocusChange(hadFocus)
                    }
                }
            }
            else -> {
                it as Boolean
                // A false value leaves every view unchanged.
                if (it) {
                    this.activity.binding.activityChatRoomActionBackgroundView.visible()

                    this.activity.binding.activityChatRoomOpenChatButton.hidden()

                    this.activity.binding.inputEdit.hint = this.activity.buildHoneyHint()

                    this.activity.binding.inputEdit.visible()
                    this.activity.binding.activityChatRoomGiftButton.visible()
                    this.activity.binding.activityChatRoomSendButton.visible()
                    this.activity.binding.activityChatRoomCameraButton.visible()
                    this.activity.binding.activityChatRoomAlbumButton.visible()

                    this.activity.binding.activityChatRoomVideoButton.hidden()
                    this.activity.binding.activityChatRoomAudioButton.hidden()
                }
            }
        }
        return Unit
    }
}
