/*
 * Deletes one profile picture by number through profileDelImg. On success, the cached userData is
 * replaced by a copy whose pic list drops every entry whose no equals picNo. The list is edited
 * locally rather than refetched.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult

fun EditProfileFragment.profileDelImg(picNo: String) = lifecycleScope.launch {
    val editProfileApiClient = ProfileApiClient()
    val result = editProfileApiClient.profileDelImg(picNo).toResult()


    onApiSuccess()

    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            AppSettingsState.sessionState.setValue(userData.copy(pic = userData.pic.filterNot { it.no == picNo }))
        }

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }
}
