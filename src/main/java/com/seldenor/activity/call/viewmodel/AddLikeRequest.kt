/*
 * Sends a like status for a call and posts the returned result to likeResult.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.api.call.CallApi

internal suspend fun CallViewModel.addLikeRequest(callNo: String, likeStatus: Int) {
    likeResult.postValue(CallApi().addLike(likeStatus, callNo).result)
}
