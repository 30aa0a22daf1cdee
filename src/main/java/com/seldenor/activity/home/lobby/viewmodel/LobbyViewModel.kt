/*
 * Loads grouped call lists on the IO dispatcher and publishes the results through LiveData from
 * the launching coroutine. loadLobbyList fills both the group list and a per-position entry map.
 * loadMore later replaces a single position, so its index should match a group's position in that
 * list. Progress results go to stateLiveData and errors go to errorLiveData. All map changes pass
 * through putEntry.
 */
package com.seldenor.activity.home.lobby.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallListGroupEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult
import unnamed.Status

class LobbyViewModel: ViewModel() {

    /**
     * Keys are group positions. LinkedHashMap keeps keys in the order they were first inserted.
     */
    val entriesByIndex = MutableLiveData<LinkedHashMap<Int, ResponseEntity<*>>>()
    val lobbyList = MutableLiveData<List<CallListGroupEntity>>()
    val stateLiveData = MutableLiveData<ApiResult<*>>()
    val errorLiveData = MutableLiveData<ErrorType>()

    fun loadLobbyList() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Only the request and result() run on IO. LiveData values are set after
                // withContext returns.
                val res = CallApi().callList()
                res.result()
            }

            when (result.status) {
                Status.ERROR -> {
                    stateLiveData.value = result
                }
                Status.FAILURE -> {
                    // The !! throws if an Err result carries no error.
                    errorLiveData.value = result.errorType!!
                }
                Status.SUCCESS -> {
                    // If the data or list is null, an empty list is still published.
                    val newList = ArrayList<CallListGroupEntity>()
                    val entity = result.data as ResponseEntity<*>?
                    val gList = entity?.data as List<CallListGroupEntity>?
                    gList?.let {
                        newList.addAll(it)
                        // Each group's content is stored under its position; for example, three
                        // groups give keys 0, 1 and 2. A null content throws.
                        it.forEachIndexed { index, item ->
                            val single = item.content!!
                            putEntry(index, single)
                        }
                    }

                    lobbyList.value = newList
                }
            }
        }
    }

    fun loadMore(index: Int,
                 nextParams: String) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                val res = CallApi().callSingleTagList(nextParams)
                res.result()
            }

            when (result.status) {
                Status.ERROR -> {
                    stateLiveData.value = result
                }
                Status.FAILURE -> {
                    errorLiveData.value = result.errorType!!
                }
                Status.SUCCESS -> {
                   val data = result.data!! as ResponseEntity<*>
                    // This overwrites the entry at index, or adds a new key if that position was
                    // never loaded.
                    putEntry(index, data)
                }
            }
        }
    }

    // Publishes a new map instance with the entry for the given index replaced.
    fun putEntry(index: Int, value: ResponseEntity<*>) {
        val current = entriesByIndex.value
        if(current != null) {
            // The copy leaves the map already held by observers unchanged.
            val curMap = LinkedHashMap<Int, ResponseEntity<*>>(current)
            curMap[index] = value
            entriesByIndex.value = curMap
        } else {
            val emptyMap = LinkedHashMap<Int, ResponseEntity<*>>()
            emptyMap[index] = value
            entriesByIndex.value = emptyMap
        }
    }
}
