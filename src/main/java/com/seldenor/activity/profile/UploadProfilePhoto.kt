/*
 * Uploads one image file through profileUpImg. On success, the cached pic list is replaced by the
 * list the server returns rather than appended to, so the server's list is the one that stands.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.ProfileApiClient
import com.seldenor.webservice.api.profile.ProfileEntity
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult
import java.io.File

fun EditProfileFragment.uploadProfilePhoto(img: File) = lifecycleScope.launch {
    val editProfileApiClient = ProfileApiClient()
    val result = editProfileApiClient.profileUpImg(img).toResult()

    onApiSuccess()

    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            // Missing data on success gives an empty list, leaving the copied userData with no
            // pictures.
            val picData = result.data?.data ?: emptyList<ProfileEntity.Pic>()
            AppSettingsState.sessionState.setValue(userData.copy(pic = picData))
        }

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }
}
