/*
 * Tap on the shop sheet's buy button: buys the selected item in the sheet's coroutine scope and
 * hides the sheet once the purchase went through (buyDecorItemAction).
 */
package com.seldenor.activity.decor.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.webservice.api.decor.ShopItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
class SheetButtonClickAction(
    private val activity: DecorShopActivity,
    private val viewModel: DecorShopViewModel,
    private val scope: CoroutineScope,
    private val selectedItem: MutableState<ShopItemEntity?>,
    private val sheetState: SheetState,
    private val showBottomSheet: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            buyDecorItemAction(activity, viewModel, scope, selectedItem, sheetState, showBottomSheet)
        }
    }
}
