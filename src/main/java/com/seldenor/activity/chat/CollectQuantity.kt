/*
 * Mirrors each emitted quantity into the gift quantity field as text.
 */
package com.seldenor.activity.chat

internal suspend fun ChatRoomActivity.collectQuantity() {
    viewModel.quantityFlow.collect { quantity ->
        binding.giftQuantityEdit.setText(quantity.toString())
    }
}
