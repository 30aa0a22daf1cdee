/*
 * Handles a product tap in SuperBoostDialogFragment. It styles the dialog's button as active,
 * moves the isSelect flag to the tapped item and asks the list to redraw both rows.
 */
package com.seldenor.activity.home.boost

import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity

/**
 * 選取商品
 */
class SelectProductAction(val f: SuperBoostDialogFragment, val rv: CustomRecyclerView) : (PurchaseItemEntity) -> Unit {
    override fun invoke(item: PurchaseItemEntity) {
        f.binding?.button?.apply {
            setBackgroundResource(R.drawable.button_yellow_transparent_black_round_8)
            setTextColor(this.context.getColor(R.color.text_2))
        }
        item.isSelect = true
        f.selectedItem?.isSelect = false
        f.purchaseItems?.let { p ->
            rv.adapter?.notifyItemChanged(p.indexOf(item))
            rv.adapter?.notifyItemChanged(p.indexOf(f.selectedItem))
            // Set only when purchaseItems is non-null; otherwise the flags change but selectedItem
            // stays.
            f.selectedItem = item
        }
    }
}
