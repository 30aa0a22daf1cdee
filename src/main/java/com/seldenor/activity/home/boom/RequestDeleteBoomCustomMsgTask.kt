/*
 * Deletes one custom boom message by its message number. On success it launches a fresh list load
 * in the fragment's lifecycle scope, so the screen shows the list without that message. Failures
 * show an alert or an error.
 */
package com.seldenor.activity.home.boom

import androidx.lifecycle.lifecycleScope
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import kotlinx.coroutines.launch
import unnamed.ApiResult.Status as ResultStatus

internal suspend fun BoomCustomMsgFragment.requestDeleteBoomCustomMsgTask(item: BoomMessageResponseEntity.BoomMessageItemEntity) {
    val result = LobbyApi().boomMsgDel(item.no).result
    hideProgress()
    when (result.status) {
        ResultStatus.SUCCESS -> {
            lifecycleScope.launch {
                requestBoomCustomMsgTask()
            }
        }
        ResultStatus.FAILURE -> {
            showMessage(result.errorMessage, true)
        }
        ResultStatus.ERROR -> {
            showError(result.code, result.message)
        }
    }
}
