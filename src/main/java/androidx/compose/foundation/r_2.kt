/*
 * A one-argument callback whose kind picks the job. Kind 16: a honey pack was tapped in
 * AddHoneyFragment (a) — it becomes the only selected pack and the one the confirm button buys,
 * and the list (b, a RecyclerView) and the confirm button are redrawn.
 */
package androidx.compose.foundation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.honey.AddHoneyFragment
import com.seldenor.R
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity

class r_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 13: the like cool-down notice's "show more" button opens its link (a) through
            // the deep-link handler, with the context b.
            13 -> {
                val url = a as String?
                if (!url.isNullOrEmpty()) {
                    com.seldenor.helper.AppNavigationHelper.handleDeepLink(b as android.content.Context, android.net.Uri.parse(url), false)
                }
            }
            16 -> {
                val fragment = a as AddHoneyFragment
                val selected = value as PurchaseItemEntity
                fragment.purchaseItems?.forEach { it.isSelect = it == selected }
                fragment.recommendedItem = selected
                (b as RecyclerView).adapter?.notifyDataSetChanged()
                (fragment.binding?.b as TextView?)?.let {
                    it.setBackgroundResource(R.drawable.button_yellow_transparent_black_round_8)
                    it.setTextColor(it.context.getColor(R.color.text_2))
                }
            }
        }
    }
}
