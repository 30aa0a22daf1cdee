/*
 * Buys a shop item after a progress call and a 300 ms pause. On success it clears the item, hides
 * the sheet in bottomSheetScope, and dismisses progress once hiding ends.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.webservice.api.decor.ShopItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun buyDecorItemAction(
    activity: DecorShopActivity,
    viewModel: DecorShopViewModel,
    bottomSheetScope: CoroutineScope,
    item: MutableState<ShopItemEntity?>,
    sheetState: SheetState,
    showBottomSheet: MutableState<String>
) {
    activity.showLoading(false)
    delay(300)
    val isFinish = viewModel.buyDecorItem(item.value)
    if (isFinish) {
        item.value = null
        val anim = bottomSheetScope.launch { hideSheet(sheetState) }
        // Runs when the hide job completes or is cancelled; showBottomSheet is reset to an empty
        // string only if the sheet actually ended up hidden.
        anim.invokeOnCompletion {
            if (!sheetState.isVisible) {
                showBottomSheet.value = ""
            }
            activity.dismissProgress()
        }
    } else {
        activity.dismissProgress()
    }
}
