/*
 * Backs keyword selection with two lists, interests and topics, loaded once in init from the
 * profile API. Keywords already on the session profile are flagged selected, and profileState is
 * set last so observers know loading has finished. addKeyword sends the ids of both lists and,
 * when a response arrives, writes the returned keywords into the shared session profile before
 * publishing the result.
 */
package com.seldenor.activity.profile.keyword.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.launch

class SelectKeywordViewModel(
) : ViewModel() {
    val profileState = MutableLiveData<Any?>()
    var selectedKeywords = MutableLiveData<List<AllKeywordEntity.KeywordItemEntity>?>()
    var recommendedKeywords = MutableLiveData<List<AllKeywordEntity.KeywordItemEntity>?>()

    val addKeywordResult = MutableLiveData<Any?>()

    init {
        viewModelScope.launch {
            val profile = ProfileApiClient().keyword()
            val keywordData = profile.data?.data

            // 프로필에 이미 등록된 키워드는 선택 상태로 표시
            val profileKeywords = AppSettingsState.sessionState.value?.keyword
            // intersect keeps the fetched list's elements that equal a session one, so those
            // entries are the ones flagged.
            keywordData?.interest?.intersect(profileKeywords ?: emptyList())
                ?.forEach { it.isSelected = true }
            keywordData?.topic?.intersect(profileKeywords ?: emptyList())
                ?.forEach { it.isSelected = true }

            selectedKeywords = MutableLiveData(keywordData?.interest)
            recommendedKeywords = MutableLiveData(keywordData?.topic)

            profileState.value = profile
        }
    }

    fun addKeyword() {
        viewModelScope.launch {
            val keywordResult =
                ProfileApiClient().keywordAdd(
                    interest = selectedKeywords.value?.joinToString(prefix = "[", postfix = "]") { "${it.no}" },
                    topic = recommendedKeywords.value?.joinToString(prefix = "[", postfix = "]") { "${it.no}" }
                )
            // data!! throws if the response has no data, and addKeywordResult is set even when
            // there is no response.
            keywordResult.data?.let {
                AppSettingsState.sessionState.value =
                    AppSettingsState.sessionState.value?.copy(keyword = it.data!!)
            }
            addKeywordResult.value = keywordResult
        }
    }
}
