/*
 * Keeps the decor bag list for the UI and changes which item is in use through DecorApi. The item
 * list is a Compose snapshot list the UI reads directly, while loading, more-available, error and
 * toast state are exposed as read-only StateFlows backed by private mutable ones. The first load
 * starts from init on viewModelScope, and loadMore reruns the same load, which is guarded by the
 * loading flag and by the "-1" cursor. useDecorItem and removeDecorItem are suspend calls the
 * caller must run in a coroutine; on success they rewrite list entries in place so observers see
 * the change.
 */
package com.seldenor.activity.decor.viewmodel

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.SeldeNorApplication
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.decor.BagItemEntity
import com.seldenor.webservice.api.decor.DecorApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult as ApiResponse
import network.ToastMessage

class DecorBagViewModel : ViewModel() {
    /**
     * Entries are replaced by index with copies whose use is changed, so the snapshot list records a change
     * observers can see.
     */
    val items = SnapshotStateList<BagItemEntity>()

    // "-1" marks that no further items can be loaded
    private var cursor: String? = null
    private val page = 1

    private val _loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = _loading
    private val _hasMore = MutableStateFlow(true)
    val hasMoreState: StateFlow<Boolean> = _hasMore
    /**
     * Public and writable so the UI can set it when a refresh starts; every exit of loadItems sets
     * it back to false.
     */
    val refreshing = MutableStateFlow(false)
    private val _loadingMore = MutableStateFlow(0)
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessageState: StateFlow<String?> = _errorMessage
    /**
     * Holds at most one pending toast: compareAndSet from null drops any later toast until this
     * one is cleared back to null.
     */
    private val _toastEvents = MutableStateFlow<ToastMessage?>(null)
    val toastEventsState: StateFlow<ToastMessage?> = _toastEvents

    init {
        viewModelScope.launch {
            loadItems()
        }
    }

    /**
     * When forceReset is true, the list is cleared before the new results are added; otherwise
     * results are appended. Every path that sets _loading to true also sets it back to false, or
     * every later call would return at the first check.
     */
    private suspend fun loadItems(forceReset: Boolean = false) {
        if (_loading.value) {
            return
        }
        _loading.value = true
        // Once the end marker is set, a call only clears the loading and refreshing flags.
        if (cursor == "-1") {
            _loading.value = false
            refreshing.value = false
            return
        }

        val result = DecorApi().bag(page)
        when (result.result.status) {
            ApiResponse.Status.SUCCESS -> {
                val response = result.result.data as ResponseEntity<List<BagItemEntity>>
                if (forceReset) {
                    items.clear()
                }
                response.data.toCollection(items)
                // A missing, empty or literal "null" cursor from the server becomes "-1". For
                // example, a cursor of "" makes hasMore false and stops later loads at the check
                // above.
                cursor = if (response.cursor.isNullOrEmpty() || response.cursor == "null") "-1" else response.cursor
                _hasMore.value = cursor != "-1"
                _loading.value = false
                refreshing.value = false
            }

            ApiResponse.Status.FAILURE -> {
                _errorMessage.value = result.result.errorMessage
                _loading.value = false
                refreshing.value = false
            }

            // Hands the code and message to the navigation helper and leaves the list unchanged.
            ApiResponse.Status.ERROR -> {
                AppNavigationHelper.handleApiError(
                    a_2.b().d as SeldeNorApplication,
                    result.result.code,
                    result.result.message
                )
                _loading.value = false
                refreshing.value = false
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            loadItems()
        }
    }

    suspend fun useDecorItem(item: BagItemEntity?): Boolean {
        if (item == null) {
            return false
        }
        val result = DecorApi().use(item.no, 1)
        return when (result.result.status) {
            ApiResponse.Status.SUCCESS -> {
                // Only one item stays in use: every entry with use == 1 is set to 0 first, then
                // the chosen item is set to 1.
                items.filter { it.use == 1 }.forEach { candidate ->
                    val index = items.indexOf(candidate)
                    if (index >= 0) {
                        items[index] = candidate.copy(use = 0)
                    }
                }
                val index = items.indexOf(item)
                if (index >= 0) {
                    items[index] = item.copy(use = 1)
                }
                true
            }

            ApiResponse.Status.FAILURE -> {
                _errorMessage.value = result.result.errorMessage
                false
            }

            // A refused request becomes a toast here rather than the navigation call used by
            // loadItems, and the result is false.
            ApiResponse.Status.ERROR -> {
                _toastEvents.compareAndSet(
                    null,
                    ToastMessage(
                        result.result.code,
                        result.result.message ?: ""
                    )
                )
                false
            }
        }
    }

    suspend fun removeDecorItem(item: BagItemEntity?): Boolean {
        if (item == null) {
            return false
        }
        // Same call as useDecorItem but with -1 instead of 1; on success only the given entry is
        // set to 0.
        val result = DecorApi().use(item.no, -1)
        return when (result.result.status) {
            ApiResponse.Status.SUCCESS -> {
                val index = items.indexOf(item)
                if (index >= 0) {
                    items[index] = item.copy(use = 0)
                }
                true
            }

            ApiResponse.Status.FAILURE -> {
                _errorMessage.value = result.result.errorMessage
                false
            }

            ApiResponse.Status.ERROR -> {
                _toastEvents.compareAndSet(
                    null,
                    ToastMessage(
                        result.result.code,
                        result.result.message ?: ""
                    )
                )
                false
            }
        }
    }
}
