/*
 * Rebuilds the gift tabs each time a category list is emitted.
 */
package com.seldenor.activity.chat

internal suspend fun ChatRoomActivity.collectGiftCategories() {
    viewModel.giftCategoriesFlow.collect {
        updateGiftTabs(it)
    }
}
