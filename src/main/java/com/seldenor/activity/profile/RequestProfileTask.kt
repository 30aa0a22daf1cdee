/*
 * Fetches the profile with profile(null) and, on success, passes the returned data to
 * AppSettingsState.sessionState.k. A success without a body or data changes nothing. Unlike the
 * other actions here, it never calls onApiSuccess.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult

fun EditProfileFragment.requestProfileTask() = lifecycleScope.launch {
    val editProfileApiClient = ProfileApiClient()
    val result =
        editProfileApiClient.profile(null).toResult()
    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            result.data?.data?.let {
                AppSettingsState.sessionState.setValue(it)
            }
        }

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }
}
