/*
 * Hands each send error to a ChatRoomFlowCollector built for this activity.
 */
package com.seldenor.activity.chat

internal suspend fun ChatRoomActivity.collectSendErrors() {
    viewModel.sendErrorFlow.collect(ChatRoomFlowCollector(4, this))
}
