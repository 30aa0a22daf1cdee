/*
 * DeleteKeywordAction: called with a keyword item, it shows the fragment's loading state, then runs
 * deleteKeyword for that item in a coroutine bound to the fragment's lifecycle.
 * deleteKeyword: deletes one keyword through keywordDel, using its noValue and type as strings. On success, the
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
    val result = editProfileApiClient.keywordDel(keyword.no.toString(), keyword.type.toString()).toResult()

    onApiSuccess()

    when (result.status) {
        ResponseResult.Status.SUCCESS -> {
            // Both noValue and type must match, so a keyword with the same noValue but another
            // type is kept.
            AppSettingsState.sessionState.setValue(userData.copy(keyword = userData.keyword.filterNot { it.no == keyword.no && it.type == keyword.type }))
        }

        ResponseResult.Status.FAILURE -> onApiError(result.message, true)

        ResponseResult.Status.ERROR -> on403Error(result.error, result.code)
    }

}

class DeleteKeywordAction(private val fragment: EditProfileFragment) : (AllKeywordEntity.KeywordItemEntity) -> Unit {

    override fun invoke(entity: AllKeywordEntity.KeywordItemEntity) {
        fragment.showLoading(false)
        fragment.lifecycleScope.launch { fragment.deleteKeyword(entity) }
    }

}
