/*
 * Loads the followed-users list page by page on a background thread and renders the result. Each
 * call uses nextParams as the cursor, with null meaning the first page. On success it appends the
 * items to uiDataBeans, stores the returned cursor and updates hasMore and isLoading. It then
 * either renders the list or asks for more items. On failure, a first-page request shows an error
 * state, while a later-page failure keeps the loaded items and only refreshes the adapter.
 */
package com.seldenor.activity.find

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Kind

class AttentionListFragment : BaseFragment() {
    // 關注列表任務
    private fun requestAttentionListTask() {
        lifecycleScope.launch {
            // The network call runs on the IO dispatcher. The rest of the block continues on the
            // lifecycle scope's dispatcher, so the UI updates below run there.
            val responseEntity = withContext(Dispatchers.IO) {
                profileApi().attentionList(nextParams).toResult()
            }

            // Every branch below reads data, including the error branches, so nothing further runs
            // when the response carries none.
            val data = responseEntity.data ?: return@launch
            // This is captured before nextParams is overwritten with the new cursor, so both error
            // branches still know whether this was the first page.
            val isFirstPage = nextParams == null
            val isLastPage  = data.cursor() == "-1"
            // hasMore becomes true unless the cursor is "-1". For example, a cursor of "-1" gives
            // isLastPage true and hasMore false.
            val noMoreData  = !isLastPage

            when (responseEntity.kind) {
                Kind.SUCCESS -> {
                    if (nextParams == null) {
                        val infoList = data.list()
                        val cursor = data.cursor()
                        // Only a first-page load clears uiDataBeans, which turns the request into
                        // a full refresh. Later pages append to the existing items.
                        uiDataBeans.clear()
                        nextParams = cursor
                        hasMore = noMoreData
                        isLoading = false
                        uiDataBeans.addAll(infoList!!)
                    }
                    else {
                        val infoList = data.list()
                        val cursor = data.cursor()
                        nextParams = cursor
                        hasMore = noMoreData
                        isLoading = false
                        uiDataBeans.addAll(infoList!!)
                    }

                    if (isLastPage) {
                        hideRefreshing()
                        if (uiDataBeans.isNotEmpty()) {
                            showItems()
                            setupAdapter()
                        }
                        else {
                            val msg = getStringRes(R.string.SeldeNor_string00000165)
                            showMessage(msg)
                        }
                    }
                    else {
                        // When the last page has not been reached and fewer than 10 items are
                        // held, rendering is deferred and requestAttentionList is called instead.
                        // A short page therefore does not leave an almost empty screen.
                        if (uiDataBeans.size < 10) {
                            requestAttentionList()
                        }
                        else {
                            hideRefreshing()
                            showItems()
                            setupAdapter()
                        }
                    }
                }
                Kind.ERROR -> {
                    val errorType = responseEntity.errorType
                    hideRefreshing()
                    hideLoading()

                    if (isFirstPage) {
                        showErrorType(errorType, false)
                    }
                    else {
                        // A later-page error leaves the loaded items visible and rebuilds the
                        // adapter with isLoading set to true.
                        isLoading = true
                        setupAdapter()
                    }
                }
                Kind.EXCEPTION -> {
                    val code = data.code()
                    val msg  = data.sysDesc
                    hideRefreshing()
                    hideLoading()

                    if (isFirstPage) {
                        showMessage(msg)
                        showErrorWithCode(code, msg)
                    }
                    else {
                        // A later-page exception stops further paging by clearing hasMore. The
                        // message is shown as a toast rather than as an error screen.
                        hasMore = false
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                        setupAdapter()
                    }
                }
            }
        }
    }
}
