/*
 * A no-argument action whose kind picks the job. Kind 7: the retry row of the contact-us reply
 * list (a is its RecyclerView, b the ContactUsActivity) was tapped — the row turns back into the
 * loading row and the page is requested again.
 */
package androidx.compose.foundation

import androidx.recyclerview.widget.RecyclerView
import com.seldenor.activity.other.ContactUsActivity
import com.seldenor.activity.other.adapter.ContactUsAdapter

class j_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> {
                ((a as RecyclerView).adapter as ContactUsAdapter?)?.run {
                    retryState.hasItems = false
                    loadingState.isLoading = true
                    notifyDataSetChanged()
                }
                (b as ContactUsActivity).requestContactUsReplyListTask()
            }
        }
    }
}
