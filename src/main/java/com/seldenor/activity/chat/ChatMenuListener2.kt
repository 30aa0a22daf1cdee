/*
 * Handles the chat toolbar menu and a recycler scroll callback for ChatRoomActivity. Block opens a
 * confirmation dialog, report opens ReportFragment for the chat partner, and gift opens the gift
 * list screen. The scroll callback requests more chat detail.
 */
package com.seldenor.activity.chat

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.seldenor.R
import com.seldenor.activity.chat.gift.ChatGiftListActivity
import com.seldenor.activity.profile.report.ReportFragment
import com.seldenor.ui.CustomRecyclerView
import dialog.AlertDialogBuilder
import app.ui.common.RecyclerToggleListener

class ChatMenuListener2(val activity: ChatRoomActivity) : Toolbar.OnMenuItemClickListener, RecyclerToggleListener {
    /**
     * The scroll listener is removed before the request, so further scrolling cannot start
     * duplicate loads until a listener is set again.
     */
    override fun setScrollable(scano : CustomRecyclerView, scrollable : Boolean) : Unit {
        if (scrollable) {
            activity.binding.contentList.setCustomRecyclerViewScrollListener(null)

            activity.requestChatDetailTask()
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuChat_blockItem -> {
                val blockDialog = AlertDialogBuilder(activity)
                blockDialog.setTitle(R.string.SeldeNor_string00000108)
                blockDialog.setMessage(R.string.SeldeNor_string00000109)

                // Both buttons share one handler; the 0 or 1 passed to each listener tells it
                // which button was pressed.
                val handler = ChatRoomDialogHandler(0, activity)

                blockDialog.setPositiveButton(R.string.SeldeNor_string00000006, ChatRoomDialogClickListener(handler, 0))
                blockDialog.setNegativeButton(R.string.SeldeNor_string00000052, ChatRoomDialogClickListener(handler, 1))
                blockDialog.show()
            }
            R.id.menuChat_reportItem -> {
                val fragment = ReportFragment().apply {
                    arguments = Bundle().apply {
                        // The report screen receives the chat partner's userNo as its argument.
                        putString("INPUT_STRING_USER_NO", this@ChatMenuListener2.activity.userNo)
                    }
                }
                fragment.show(activity.supportFragmentManager, ReportFragment::class.java.simpleName)
            }
            R.id.menuChat_giftItem -> {
                val targetId = activity.userNo
                activity.startActivity(Intent(activity, ChatGiftListActivity::class.java).apply {
                    putExtra("INPUT_STRING_TARGET_ID", targetId)
                })
            }
            else -> {
                //do nothing
            }
        }

        // Every item, including unknown ones, is reported as handled.
        return true
    }
}
