/*
 * View binding of the super boost sheet (layout fragment_super_boost): the views
 * SuperBoostDialogFragment keeps, under the names it and its listeners use.
 */
package binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.seldenor.ui.CustomRecyclerView

class FragmentBoomVoiceMsgBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val closeImageView: ImageView,
    @JvmField val consumePointTextView: TextView,
    @JvmField val container: NestedScrollView,
    @JvmField val currentPointTextView: TextView,
    @JvmField val purchaseRecyclerView: CustomRecyclerView,
    @JvmField val purchaseTextView: TextView,
) {
    /** The purchase button, under the name the product selection uses. */
    val button: TextView get() = purchaseTextView
}
