/*
 * Handles a tap on one popup entry by copying the text of one view held by textHolder into the
 * activity's nameText and then dismissing the popup. viewIndex is fixed at construction and picks
 * which held view is read.
 */
package com.seldenor.activity.chat

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.ui.text.m_2

class PopupItemClickListener(
    val activity: ChatRoomActivity,
    val textHolder: m_2,
    val popupWindow: PopupWindow,
    val viewIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // textHolder holds the 100, 10, 1, 20 and 50 views in b to f: 0 reads d (1), 1 c (10),
        // 2 e (20), 3 f (50), any other value b (100).
        when (viewIndex) {
            0 -> {
                this.activity.binding.nameText.text = (this.textHolder.d as TextView).text
                this.popupWindow.dismiss()
            }
            1 -> {
                this.activity.binding.nameText.text = (this.textHolder.c as TextView).text
                this.popupWindow.dismiss()
            }
            2 -> {
                this.activity.binding.nameText.text = (this.textHolder.e as TextView).text
                this.popupWindow.dismiss()
            }
            3 -> {
                this.activity.binding.nameText.text = (this.textHolder.f as TextView).text
                this.popupWindow.dismiss()
            }
            else -> {
                this.activity.binding.nameText.text = (this.textHolder.b as TextView).text
                this.popupWindow.dismiss()
            }
        }
    }
}
