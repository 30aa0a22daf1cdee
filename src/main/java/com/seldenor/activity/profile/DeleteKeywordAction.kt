/*
 * Deletes one keyword through keywordDel, using its noValue and type as strings. On success, the
 * cached userData is replaced by a copy without that keyword. onApiSuccess runs before the status
 * is checked, so it runs on every outcome.
 */
package com.seldenor.activity.profile

import androidx.lifecycle.lifecycleScope
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch
import unnamed.ApiResult as ResponseResult

fun EditProfileFragment.deleteKeyword(keyword: AllKeywordEntity.KeywordItemEntity) = lifecycleScope.launch {
    val editProfileApiClient = ProfileApiClient()
    val result = editProfileApiClient.keywordDel(keyword.noValue.toString(), keyword.type.toString()).toResult()

    onApiSuccess()

    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            // Both noValue and type must match, so a keyword with the same noValue but another
            // type is kept.
            AppSettingsState.sessionState.k(userData.copy(keyword = userData.keyword.filterNot { it.noValue == keyword.noValue && it.type == keyword.type }))
        }

        ResponseResult.Status.EXCEPTION -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }

}
