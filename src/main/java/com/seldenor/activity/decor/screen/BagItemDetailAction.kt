/*
 * Runs a bag item's button action: use 0 puts the item in use, use 1 removes it, and a true result clears the shared
 * item state.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.runtime.MutableState
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.viewmodel.DecorBagViewModel
import com.seldenor.webservice.api.decor.BagItemEntity
import kotlinx.coroutines.delay

internal suspend fun bagItemDetailAction(
    activity: DecorBagActivity,
    viewModel: DecorBagViewModel,
    item: MutableState<BagItemEntity?>
) {
    activity.showLoading(false)
    delay(300)
    val isFinish = when (item.value?.use) {
        0 -> viewModel.useDecorItem(item.value)
        1 -> viewModel.removeDecorItem(item.value)
        else -> {
            activity.dismissProgress()
            return
        }
    }
    if (isFinish) {
        item.value = null
    }
    activity.dismissProgress()
}
