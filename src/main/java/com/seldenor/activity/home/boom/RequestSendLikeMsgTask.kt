/*
 * After a 300 ms pause, saves the chosen message as the attention message for attentionUserNo,
 * using the same type rule as the boom send: 1 for messageList and 2 for handler.
 */
package com.seldenor.activity.home.boom

import android.content.Context
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.delay
import unnamed.Status

internal suspend fun BoomMsgFragment.requestSendLikeMsgTask() {
    delay(300)
    val target = this.target
    val requestType = when (target) {
        in messageList -> 1
        in handler -> 2
        else -> 0
    }
    if (requestType>0){
        activity?.getPreferences(Context.MODE_PRIVATE)

        val result = ProfileApiClient().attentionMsgSetting(requestType,this.target!!.no,this.attentionUserNo.orEmpty()).result
        hideProgress()
        when (result.status) {
            Status.SUCCESS -> {
                // Only success closes the dialog; MESSAGE and ERROR leave it showing and report
                // the server text.
                dismissAllowingStateLoss()
            }
            Status.FAILURE -> {
                showMessage(result.message, true)
            }
            Status.ERROR -> {
                showError(result.errorMessage, result.errorCode)
            }
        }
    } else {
        hideProgress()
    }
}
