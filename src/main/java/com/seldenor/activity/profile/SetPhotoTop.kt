/*
 * Sends picList to profileSortImg. The pic list returned by the server then replaces the cached
 * one, so the local order follows the server's answer.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.ProfileApiClient
import com.seldenor.webservice.api.profile.ProfileEntity
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult

/**
 * 圖片排序
 */
fun EditProfileFragment.setPhotoTop(picList: String) = lifecycleScope.launch {

    val result = ProfileApiClient().profileSortImg(picList).toResult()
    // Called before the status check, so it runs on failure too.
    onApiSuccess()

    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            // A success without data yields an empty list, so the cached pictures are cleared
            // rather than kept.
            val picData = result.data?.data ?: emptyList<ProfileEntity.Pic>()
            AppSettingsState.sessionState.setValue(userData.copy(pic = picData))
        }

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }
}
