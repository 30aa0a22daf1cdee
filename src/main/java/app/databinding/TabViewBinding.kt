/*
 * View binding of view_tab_like_list, the custom view of a like-list tab: its root and title label.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.R

class TabViewBinding(val root: ConstraintLayout, val label: TextView) {
    /** The name TabTextSizeListener reads the label by. */
    val tabName: TextView get() = label

    companion object {
        @JvmStatic
        fun bind(view: View): TabViewBinding =
            TabViewBinding(view as ConstraintLayout, view.findViewById(R.id.viewTabLikeList_titleTextView))
    }
}
