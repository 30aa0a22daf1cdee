/*
 * Tap on a bag cell: puts the item into the shared holder, whose non-null value opens the item's
 * detail dialog.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.runtime.MutableState
import com.seldenor.webservice.api.decor.BagItemEntity

class BagItemClickHandler(
    private val callbackState: MutableState<BagItemEntity?>,
    private val item: BagItemEntity
) : () -> Unit {
    override fun invoke() {
        callbackState.value = item
    }
}
