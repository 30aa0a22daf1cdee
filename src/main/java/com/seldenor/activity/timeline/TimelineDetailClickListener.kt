/*
 * Handles taps on the timeline detail screen; the mode chosen at construction decides between
 * closing, replying and opening VIP purchase.
 */
package com.seldenor.activity.timeline

import android.view.View
import com.seldenor.helper.AppNavigationHelper

class TimelineDetailClickListener(private val activity: TimelineDetailActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finish()
            // Sends the trimmed text as a reply only if it is not blank, showing loading and
            // disabling input while it is pending; blank text does nothing.
            1 -> activity.messageInput.text.toString().trim().let {
                if (it.isNotBlank()) {
                    // A loading dialog that can't be cancelled holds input until the reply's
                    // result hides it.
                    activity.showLoading(false)
                    activity.viewModel.reply(activity.dynamicNo!!, it)
                }
            }
            else -> AppNavigationHelper.openVipPurchase(activity)
        }
    }
}
