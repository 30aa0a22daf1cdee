/*
 * Starts the chat detail requests and the gift list load, then suspends while collecting each gift
 * list into the adapter.
 */
package com.seldenor.activity.chat

internal suspend fun ChatRoomActivity.runChatRoomFlows() {
    requestChatDetailTask()

    if (userNo != "AA12345678") {
        requestChatDetailInfo()
    }

    viewModel.loadChatGiftList()

    viewModel.tabGiftsFlow.collect {
        updateGiftList(it)
    }
}
