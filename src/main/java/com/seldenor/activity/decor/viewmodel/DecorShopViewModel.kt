/*
 * Loads the decoration shop list into a Compose snapshot list, buys shop items, and plays an
 * item's MP4 through an alpha player. The init block starts the first load in viewModelScope.
 * loadItems and buyDecorItem send API errors to the error flow as a code and message, and send
 * skipped calls to the message flow for the UI to observe. A cursor read from each successful
 * response decides whether later loads reach the network.
 */
package com.seldenor.activity.decor.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.decor.DecorApi
import com.seldenor.webservice.api.decor.ShopItemEntity
import com.seldenor.webservice.api.download.DownloadApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import network.ToastMessage
import app.player.alpha.AlphaPlayerController
import unnamed.ApiResult
import java.io.File

class DecorShopViewModel : ViewModel() {

    /**
     * Grows with each successful load and shrinks when an item with days type 0 is bought; as a
     * snapshot list it lets Compose readers recompose on change.
     */
    val items = SnapshotStateList<ShopItemEntity>()
    /**
     * Raised at the start of loadItems and lowered on every exit path, so a call made while a load
     * is running returns at once.
     */
    private val loading = MutableStateFlow(false)
    private val hasMore = MutableStateFlow(true)
    private val refreshing = MutableStateFlow(false)
    private val mutableError = MutableStateFlow<ToastMessage?>(null)

    private val mutableMessage = MutableStateFlow<String?>(null)

    internal val mutableCount = MutableStateFlow(0)

    val error: StateFlow<ToastMessage?> = mutableError

    val message: StateFlow<String?> = mutableMessage

    val count: StateFlow<Int> = mutableCount

    // "-1" marks that there are no more pages to load
    private var cursor: String? = null
    private val page = 1

    init {
        viewModelScope.launch {
            loadItems()
        }
    }

    suspend fun loadItems() {
        // A second concurrent call returns without touching any state.
        if (loading.value) {
            return
        }
        loading.value = true
        // Once the end marker is stored, no request is made; the flag raised just above is lowered
        // here, or every later call would stop at the first check.
        if (cursor == "-1") {
            loading.value = false
            refreshing.value = false
            return
        }
        val result = DecorApi().shop(page).result()
        when (result.status) {
            ApiResult.Status.ERROR -> {
                mutableError.value = ToastMessage(result.code, result.message ?: "")
                loading.value = false
                refreshing.value = false
                return
            }

            ApiResult.Status.FAILURE -> {
                mutableMessage.value = result.errorMessage
                loading.value = false
                refreshing.value = false
                return
            }

            ApiResult.Status.SUCCESS -> {
                val response = result.data as ResponseEntity<List<ShopItemEntity>>
                if (false) {
                    items.clear()
                }
                items.addAll(response.data)
                // A null, empty or literal "null" cursor becomes "-1". For example, a cursor of
                // "abc" is kept and hasMore stays true, while "null" ends paging.
                cursor = if (response.cursor().isNullOrEmpty() || response.cursor() == "null") {
                    "-1"
                } else {
                    response.cursor()
                }
                hasMore.value = cursor != "-1"
                loading.value = false
                refreshing.value = false
            }
        }
    }

    suspend fun buyDecorItem(entity: ShopItemEntity?): Boolean {
        if (entity == null) {
            return false
        }
        // Only the entity's no value is sent to the purchase call.
        val result = DecorApi().buy(entity.no).result()
        return when (result.status) {
            ApiResult.Status.ERROR -> {
                mutableError.value = ToastMessage(result.code, result.message ?: "")
                false
            }

            ApiResult.Status.FAILURE -> {
                mutableMessage.value = result.errorMessage
                false
            }

            ApiResult.Status.SUCCESS -> {
                // Only days type 0 items leave the list after purchase; other items stay listed,
                // and the call still returns true.
                if (entity.daysType == 0) {
                    items.remove(entity)
                }
                true
            }
        }
    }

    fun processMp4Play(controller: AlphaPlayerController, fileUrl: String, saveFilesDir: File, saveFileName: String) {
        viewModelScope.launch {
            // The cache check, download and play all use the "decor" key with the same URL. If the
            // download returns false, nothing plays and no error is posted.
            if (controller.isVideoCached("decor", fileUrl)) {
                controller.play("decor", fileUrl)
            } else {
                val downloadResult = DownloadApi().downloadFile(fileUrl, saveFilesDir, "decor", saveFileName)
                if (downloadResult) {
                    controller.play("decor", fileUrl)
                }
            }
        }
    }
}
