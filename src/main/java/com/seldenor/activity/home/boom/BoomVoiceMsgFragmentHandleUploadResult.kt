/*
 * Stops playback and waits 200 ms, then acts on the upload status. Success closes the sheet, a
 * data error shows the returned voice value, and a service error shows its code and message.
 */
package com.seldenor.activity.home.boom

import kotlinx.coroutines.delay
import unnamed.ApiResult

internal suspend fun BoomVoiceMsgFragment.handleUploadResult(result: ApiResult<*>) {
    hideProgress()
    delay(200)

    when (result.status) {
        ApiResult.Status.SUCCESS -> {
            dismiss()
        }
        ApiResult.Status.FAILURE -> {
            showMessage(result.message, true)
        }
        ApiResult.Status.ERROR -> {
            // A null error message becomes an empty string here.
            showError(result.errorCode, result.errorMessage.orEmpty())
        }
    }
}
