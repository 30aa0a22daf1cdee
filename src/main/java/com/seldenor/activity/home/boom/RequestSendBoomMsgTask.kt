/*
 * Sends the chosen boom message, tagged as type 1 when target is in messageList and type 2 when it
 * is in handler. On success it records the send time, shows a toast and closes the dialog.
 */
package com.seldenor.activity.home.boom

import android.widget.Toast
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.lobby.LobbyApi
import config.JsonConfig
import unnamed.Status
import utils.AppUtils

internal suspend fun BoomMsgFragment.requestSendBoomMsgTask() {
    val requestType = when (target) {
        in messageList -> 1
        in handler -> 2
        else -> 0
    }
    // A null or unlisted target gives type 0, so no request is sent and only the send progress is
    // hidden.
    if (requestType>0){
        val result = LobbyApi().boomMsgSend(requestType,target!!.no.toInt(),pageIndex).result
        hideProgress()
        when (result.status) {
            Status.SUCCESS -> {
                LoginRepository.apply {

                    // The same millisecond timestamp goes both to JsonConfig and to the
                    // SHOW_BOOM_TS preference.
                    JsonConfig.BOOM_MSG_TS=System.currentTimeMillis()
                    AppUtils.putLongPreference("SHOW_BOOM_TS", JsonConfig.BOOM_MSG_TS)

                }
                Toast.makeText(context, R.string.SeldeNor_string00000188, Toast.LENGTH_SHORT).show()
                this.dismissAllowingStateLoss()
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
