/*
 * A delayed step whose kind names the caller. Kind 4: the network changed (NetworkChangeCallback),
 * so the app-wide router hears ACTION_NETWORK_CHANGE and shows or hides its offline bar. Kinds 9,
 * 11 and 12: the followed-users, blocked-users and buy-points panels slide in once their screen
 * has opened.
 */
package androidx.compose.ui.platform

import android.content.Context
import android.content.Intent
import com.seldenor.activity.profile.attention.AttentionListActivity
import com.seldenor.activity.profile.block.BlockUserListActivity
import com.seldenor.activity.purchase.points.PurchasePointsActivity
import com.seldenor.helper.BroadcastReceiverHelper

class o_2(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val context = target as Context
                context.sendBroadcast(Intent(context, BroadcastReceiverHelper::class.java).setAction("ACTION_NETWORK_CHANGE"))
            }
            9 -> (target as AttentionListActivity).slideContent(true)
            11 -> (target as BlockUserListActivity).slideContent(true)
            12 -> (target as PurchasePointsActivity).animateContentVisibility(true)
        }
    }
}
