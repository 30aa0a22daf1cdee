/*
 * Handles clicks on the boom message sheet's controls, with type choosing the action as the
 * comment below lists. Send picks the like request or the boom request by mode. The two menus are
 * PopupMenus anchored to their text views, with items handled by BoomMenuItemClickListener. Any
 * other type opens BoomCustomMsgFragment as a child sheet.
 */
package com.seldenor.activity.home.boom

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// type: 0 = send, 1 = message menu, 2 = time menu, else = custom message sheet
class BoomMsgClickListener(private val dialog: BoomMsgFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                dialog.showLoading(false)
                // Mode 1 sends a like message, and any other mode sends a boom message.
                if (dialog.mode == 1) {
                    dialog.lifecycleScope.launch {
                        dialog.requestSendLikeMsgTask()
                    }
                } else {
                    dialog.lifecycleScope.launch {
                        dialog.requestSendBoomMsgTask()
                    }
                }
            }
            1 -> dialog.context?.let { context->
                PopupMenu(context, dialog.binding?.c!!).also {
                    // Rebuilt on each open, with handler entries first and then messageList, so a
                    // menu item's order equals its index in targetList.
                    dialog.targetList.clear()
                    dialog.targetList.addAll(dialog.handler)
                    dialog.targetList.addAll(dialog.messageList)
                    it.menu.apply {
                            dialog.targetList.forEachIndexed { index, boomMessageItemEntity ->
                                add(0, 0, index, boomMessageItemEntity.msg)
                            }
                    }
                    it.setOnMenuItemClickListener(BoomMenuItemClickListener(dialog, 1))
                }.show()
            }
            2 -> dialog.context?.let { context ->
                PopupMenu(context, dialog.binding?.f!!).also {
                        // Each title's order is its index in titleResIds, and every item id is 0.
                        dialog.titleResIds.forEachIndexed { index, title ->
                            it.menu.add(0, 0, index, title)
                        }
                    it.setOnMenuItemClickListener(BoomMenuItemClickListener(dialog, 0))
                }.show()
            }
            else -> {
                // Copies mode into msgType and voiceSeconds into count before the sheet is shown.
                BoomCustomMsgFragment().apply {
                    msgType = this@BoomMsgClickListener.dialog.mode
                    count = this@BoomMsgClickListener.dialog.voiceSeconds
                }.show(dialog.childFragmentManager, BoomCustomMsgFragment::class.java.simpleName)
            }
        }
    }
}
