/*
 * Section of a CompositeAdapter that adds one loading row at the end of a paged list while its
 * flag is set. Screens name the flag visible, isVisible, showFooter or isLoading.
 */
package paging

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.AdapterItem
import com.seldenor.R

class LoadingViewType : AdapterItem {
    @JvmField
    var visible: Boolean = false

    var isVisible: Boolean
        get() = visible
        set(value) { visible = value }

    var showFooter: Boolean
        get() = visible
        set(value) { visible = value }

    var isLoading: Boolean
        get() = visible
        set(value) { visible = value }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun getViewType(): Int = R.layout.adapter_loading

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder = LoadingViewHolder(itemView)

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
