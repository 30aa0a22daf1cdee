/*
 * The product row of the buy-points screen (a CompositeAdapter section): one cell per point pack,
 * cellWidth wide, with its name and Play price; tapping a cell makes it the one selected pack, which
 * the purchase button buys.
 */
package item

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.AdapterItem
import com.seldenor.R
import com.seldenor.activity.purchase.points.PurchasePointsActivity
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity

class PurchasePointsItem(
    val activity: PurchasePointsActivity,
    val items: List<*>?,
    val cellWidth: Int,
) : AdapterItem {
    override fun getItemCount(): Int = items?.size ?: 0

    override fun getViewType(): Int = R.layout.adapter_purchase_points_item

    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder {
        itemView.layoutParams = RecyclerView.LayoutParams(cellWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items!![position] as PurchaseItemEntity
        holder.itemView.isSelected = item.isSelect
        holder.itemView.findViewById<TextView>(R.id.adapterPurchasePointsItem_nameTextView).text = item.productName
        holder.itemView.findViewById<TextView>(R.id.adapterPurchasePointsItem_priceTextView).text =
            item.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
        holder.itemView.setOnClickListener {
            items.forEach { (it as PurchaseItemEntity).setSelect(it == item) }
            activity.adapter?.notifyDataSetChanged()
        }
    }
}
