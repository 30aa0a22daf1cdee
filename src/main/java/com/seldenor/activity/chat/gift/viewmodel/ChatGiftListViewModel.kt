/*
 * Loads the user's gift list from the profile API, filtered by the current search text. It
 * publishes the list, a loading flag, the last failed result and a selected count as state flows.
 * It also plays a gift animation through an alpha player, downloading the file first when the
 * player has no cached copy. load() is a suspend function and must be called from a coroutine,
 * while processMp4Play starts its own coroutine.
 */
package com.seldenor.activity.chat.gift.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.api.download.DownloadApi
import com.seldenor.webservice.api.profile.GiftListResponseEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.player.alpha.AlphaPlayerController
import unnamed.ApiResult
import java.io.File

class ChatGiftListViewModel: ViewModel() {

    /**
     * This value is read only when load runs, so a new search term takes effect on the next load
     * call.
     */
    private val _searchText = MutableStateFlow("")
    val searchTextFlow = _searchText

    private val _selectedCount = MutableStateFlow(0)
    val selectedCountFlow = _selectedCount

    private val _gifts = MutableStateFlow<List<ChatMyGiftItemData>>(emptyList())
    val giftsFlow = _gifts

    private val _loading = MutableStateFlow(false)
    val loadingFlow = _loading

    /**
     * This holds the last failed result for both error statuses and is never cleared by a later
     * success.
     */
    private val _error = MutableStateFlow<ApiResult<*>?>(null)
    val errorFlow = _error

    suspend fun load() {

        _loading.value = true

        val response = ProfileApiClient().giftList(_searchText.value)

        val result = response.apiResult

        when (result.status) {

            ApiResult.Status.SUCCESS -> {

                // When data or items is null, the previous gifts and selected count are kept
                // unchanged.
                (result.data as GiftListResponseEntity?)?.data?.let { list ->

                    _gifts.update { currentList ->

                        list.map {

                            // Each call replaces the whole list and ignores currentList. For
                            // example, cnt 3 gives quantity "x3", and cnt 0 or null gives "".
                            ChatMyGiftItemData(
                                id = it.no.toString(),
                                name = it.giftName ?: "",
                                photoUrl = it.picPath ?: "",
                                path = it.path,
                                quantity = if ((it.cnt ?: 0) > 0) "x${it.cnt}" else "",
                                getStatus = it.getStatus
                            )
                        }
                    }

                    // This counts only entries whose getStatus is exactly true, so statuses true,
                    // null and false give 1.
                    _selectedCount.value =
                        _gifts.value.filter { it.getStatus == true }.size
                }

            }

            ApiResult.Status.ERROR -> {
                _error.value = result
            }

            // A failed request is stored the same way as an error, so observers must check
            // its status to tell the two apart.
            ApiResult.Status.FAILURE -> {
                _error.value = result
            }

        }

        // Loading is reset after every status, but only once the API call returns.
        _loading.value = false
    }

    fun processMp4Play(
        controller: AlphaPlayerController,
        fileUrl: String,
        saveFilesDir: File,
        saveFileName: String
    ) {

        // Runs in viewModelScope, so the call returns at once and the work is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {

            if (controller.isVideoCached("gift", fileUrl)) {

                controller.play("gift", fileUrl)

            } else {

                val downloadApi = DownloadApi()

                val fileDownload = downloadApi.downloadFile(
                    url = fileUrl,
                    file = saveFilesDir,
                    subDir = "gift",
                    fileName = saveFileName
                )

                // When the download fails nothing plays and no error state is set.
                if (fileDownload) {
                    controller.play("gift", fileUrl)
                }

            }

        }

    }
}
