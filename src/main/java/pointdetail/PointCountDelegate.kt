/*
 * Supplies a single adapter row that shows the point total. It creates the row's holder and binds
 * pointCount formatted with digit grouping.
 */
package pointdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import java.text.DecimalFormat
import app.ui.common.AdapterItem

class PointCountDelegate : AdapterItem {
    var pointCount: Int = 0

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PointViewHolder
        // The pattern "#,##0" groups thousands and shows no decimals. For example, 12345 becomes
        // "12,345" in a locale that groups with commas.
        viewHolder.pointTextView.setText(DecimalFormat("#,##0").format(pointCount))
    }

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        return PointViewHolder(itemView)
    }
    override fun getItemCount(): Int = 1
    /**
     * The layout resource id also serves as the view type.
     */
    override fun getViewType(): Int = R.layout.adapter_point_detail
}
