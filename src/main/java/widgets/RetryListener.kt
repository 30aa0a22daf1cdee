/*
 * The retry button of an error dialog; kind 2: the buy-points screen resumes its load where it
 * stopped (PurchasePointsActivity.onRetry).
 */
package widgets

import android.content.DialogInterface
import com.seldenor.activity.purchase.points.PurchasePointsActivity

class RetryListener(@JvmField val target: Any, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> (target as PurchasePointsActivity).onRetry()
        }
    }
}
