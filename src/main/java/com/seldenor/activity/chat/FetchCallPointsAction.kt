/*
 * Fetches call prices for the current chat partner on the IO dispatcher and returns the raw
 * response, leaving status handling to the caller, such as the price dialog.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallPointEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiResult as ApiResponse

/**
 * 获取当前私聊的音视频通话价格
 */
internal suspend fun ChatRoomActivity.fetchCallPoints(): ApiResponse<ResponseEntity<CallPointEntity>> {
    return withContext(Dispatchers.IO) {
        val callPresenter = CallApi()
        callPresenter.getCallPoints(userNo).toApiResponse()
    }
}
