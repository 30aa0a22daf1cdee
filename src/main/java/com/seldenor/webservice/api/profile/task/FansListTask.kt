/*
 * Loads pages of the fan list and pushes each result into the FansListFragment held in view. A
 * null nextParams on the task marks a refresh, which clears the fragment's items; a non-null value
 * marks a follow-on page. When the server says more pages exist but fewer than 10 items are
 * loaded, it asks the fragment for the next page at once, so one pull can chain several requests.
 * Failures show a full error on refresh, but only a toast or adapter rebuild while paging, so
 * items already shown stay on screen.
 */
package com.seldenor.webservice.api.profile.task

import android.widget.Toast
import apitask.ApiTask
import com.seldenor.R
import com.seldenor.activity.find.FansListFragment
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ErrorType
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.google.gson.reflect.TypeToken

class FansListTask: ApiTask() {
    /**
     * Must be assigned before the task runs; both callbacks read it without a null check.
     */
    lateinit var view: FansListFragment
    var nextParams: String? = null

    override fun getUrl() = androidx.camera.core.impl.utils.executor.g_2.x("/profile/fansList.php")

    override fun getType() = object : TypeToken<ResponseEntity<List<UserSimpleEntity>>>() {}.type

    override fun onError(code: ErrorType) {
        val context = view
        // The task's own nextParams, set by the caller, decides refresh versus paging; the
        // fragment's copy is updated separately below.
        val isRefresh = nextParams == null

        context.hideRefreshing()
        context.hideLoading()
        if (isRefresh) {
            context.showError(code, false)
        } else {
            // On a paging error the fragment's isLoading is set to true here, whereas a successful
            // page sets it to false.
            context.isLoading = true
            context.setupAdapter()
        }
    }

    override fun onSuccess(data: Any?) {
        val response = data as ResponseEntity<List<UserSimpleEntity>>
        val context = view
        val isRefresh = nextParams == null
        val resultFlag = response.nextParams
        // Only the literal "-1", compared case-insensitively, ends paging; null or any other token
        // means more pages remain.
        val isLast = "-1".equals(resultFlag, true)
        val hasMore = !isLast

        // Both 0 and 1 count as success here, unlike the profile tasks, which accept only 1.
        if ((response.code == 0) || (response.code == 1)) {
            val list = response.data
            val nextParams = response.nextParams

            if (isRefresh) {
                context.items.clear()
            }
            context.nextParams = nextParams
            context.hasMore = hasMore
            context.isLoading = false
            context.items.addAll(list)
            if (hasMore) {
                // Example: a first page of 4 items with a next token gives 4 < 10, so another page
                // is requested before the adapter is built; with 12 items the list is shown at
                // once.
                if (context.items.size < 10) {
                    context.requestFansList()
                } else {
                    context.hideRefreshing()
                    context.showContentView()
                    context.setupAdapter()
                }
            } else {
                context.hideRefreshing()
                if (context.items.isEmpty()) {
                    context.showMessage(getStringRes(R.string.SeldeNor_string00000165))
                } else {
                    context.showContentView()
                    context.setupAdapter()
                }
            }
        } else {
            val code = response.code
            val message = response.systemDescription
            context.hideRefreshing()
            context.hideLoading()
            if (isRefresh) {
                context.showMessage(message)
                context.showErrorDialog(message, code)
            } else {
                // Clearing hasMore stops further paging after a failed page, while the items
                // already loaded remain in the list.
                context.hasMore = false
                Toast.makeText(context.context, message, Toast.LENGTH_LONG).show()
                context.setupAdapter()
            }
        }
    }
}
