/*
 * Tap on a shop tile: makes the item the selected one and writes its number into the sheet
 * holder, whose non-empty value opens the item's bottom sheet.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.runtime.MutableState
import com.seldenor.webservice.api.decor.ShopItemEntity

class ShopItemSelectAction(
    private val item: ShopItemEntity,
    private val selectedItem: MutableState<ShopItemEntity?>,
    private val showBottomSheet: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedItem.value = item
        showBottomSheet.value = item.no.toString()
    }
}
