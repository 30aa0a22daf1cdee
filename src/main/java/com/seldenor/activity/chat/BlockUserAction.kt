/*
 * Asks the server to add the chat partner to the block list and reports the outcome; on success it
 * broadcasts the block, shows a toast and closes the chat screen.
 */
package com.seldenor.activity.chat

import android.widget.Toast
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.profile.ProfileApiClient
import unnamed.ApiResult.Status as ApiStatus

/**
 * 拉黑用户
 */
internal suspend fun ChatRoomActivity.blockUser() {
    val profilePresenter = ProfileApiClient()
    val response = profilePresenter.blackAdd(userNo, 1).toApiResponse()
    // The loading indicator is hidden before branching, so it goes away on every outcome.
    hideLoading()
    when (response.status) {
        ApiStatus.SUCCESS -> {
            AppNavigationHelper.broadcastBlockAdd(this@blockUser, userNo)
            Toast.makeText(this@blockUser, R.string.SeldeNor_string00000182, Toast.LENGTH_SHORT)
                .show()
            finish()
        }

        ApiStatus.FAILURE -> {
            showErrorMessage(response.errorMessage, true)
        }

        ApiStatus.ERROR -> {
            showApiError(response.errorCode, response.message)
        }
    }
}
