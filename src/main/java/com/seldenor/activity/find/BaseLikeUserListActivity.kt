/*
 * Loads a paged user list into the shared users list and then switches the screen to its empty,
 * content or error state. Subclasses supply the title resource and the page request.
 * requestListTask runs the request on Dispatchers.IO, then updates pageToken, hasMore and users on
 * the lifecycle scope, and calls itself again while pages remain and fewer than 10 users are held.
 * showCallDialog separately fetches call-point settings for one user and builds a dialog title and
 * message from them.
 */
package com.seldenor.activity.find

import android.widget.Toast
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.f
import com.seldenor.R
import com.seldenor.helper.ApiHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallPointEntity
import com.seldenor.webservice.api.call.DailyPickApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult as ApiResponse
import unnamed.BaseListActivity
import unnamed.CallConfirmListener
import unnamed.CallDialog
import unnamed.ResourceUtil
import unnamed.ApiResult.Status as ResultStatus

abstract class BaseLikeUserListActivity : BaseListActivity() {

    abstract fun getTitleRes(): Int
    /**
     * Called on Dispatchers.IO with the current pageToken, where null asks for the first page.
     */
    abstract suspend fun fetchListPage(token: String?): ApiResponse

    internal lateinit var binding: CallDialog

    internal var adapter: f? = null
    /**
     * Null until the first page succeeds, then set to each successful response's resultCode, so it
     * holds "-1" once the last page has loaded.
     */
    internal var pageToken: String? = null
    /**
     * Cleared whenever a request for a later page fails, whether from the network or the API.
     */
    internal var hasMore: Boolean = false
    /**
     * Cleared only when a first page succeeds, so a refresh replaces the list while later pages
     * append to it.
     */
    protected val users = ArrayList<Any?>()

    private fun requestListTask() {
        lifecycleScope.launch {
            val responseEntity = withContext(Dispatchers.IO) {
                fetchListPage(pageToken).body()
            }

            // A response without data ends the coroutine before refresh, loading or view state is
            // touched.
            val response: ResponseEntity<*> = responseEntity.data ?: return@launch
            // Taken before pageToken is overwritten below.
            val isFirstPage = (pageToken == null)
            // A page token of "-1" marks the last page
            val isLastPage = ("-1" == response.resultCode)
            val nextHasMore = !isLastPage
            when (responseEntity.status) {
                ResultStatus.SUCCESS -> {
                    // A null list counts as an empty page: pageToken and hasMore still advance.
                    val list = response.data as List<Any?>?
                    val nextPageToken = response.resultCode
                    if (isFirstPage) {
                        users.clear()
                    }
                    pageToken = nextPageToken
                    hasMore = nextHasMore
                    if (list != null) {
                        users.addAll(list)
                    }
                    // Keep loading until at least 10 items are shown or the last page is reached
                    if (!isLastPage && users.size < 10) {
                        // Each recursive call reads the updated pageToken. For example, with pages
                        // of 4 users, the counts run 4, then 8, then 12, and loading stops at 12.
                        requestListTask()
                    } else {
                        stopRefresh()
                        hideLoading()
                        if (users.isEmpty()) {
                            showEmpty(ResourceUtil.getString(R.string.SeldeNor_string00000165))
                        } else {
                            showContent()
                            (binding.recyclerView as CustomRecyclerView).setCustomRecyclerViewScrollListener(
                                if (!isLastPage) this@BaseLikeUserListActivity else null
                            )
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }

                // Both network branches call stopRefresh and refreshList. The true flag is passed
                // to showError only for later pages.
                ResultStatus.FAILURE_NETWORK -> {
                    val errorType = responseEntity.errorType
                    stopRefresh()
                    refreshList()
                    if (isFirstPage) {
                        showError(errorType, false)
                    } else {
                        hasMore = false
                        showError(errorType, true)
                    }
                }

                // A first-page API failure shows the server message as the empty view and also
                // passes the code to ApiHelper. A later-page failure shows only a long toast.
                ResultStatus.FAILURE_API -> {
                    val code = response.code
                    val message = response.message
                    stopRefresh()
                    refreshList()
                    if (isFirstPage) {
                        showEmpty(message)
                        ApiHelper.show(this@BaseLikeUserListActivity, code, message)
                    } else {
                        hasMore = false
                        Toast.makeText(this@BaseLikeUserListActivity, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Missing data, missing settings or a callType other than 1 or 2 end the coroutine without
     * feedback.
     */
    private fun showCallDialog(yourId: String, callType: Int) {
        lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) {
                DailyPickApi().fetchCallPoint(yourId).body()
            }
            when (response.status) {
                ResultStatus.SUCCESS -> {
                    val entity = response.data?.data as CallPointEntity? ?: return@launch
                    val resHoney = entity.settingHoney ?: return@launch
                    val title: String
                    val message: SpannedString
                    if (callType == 1) {
                        title = ResourceUtil.getString(R.string.SeldeNor_string00000471)
                        // If the setting or its point is null, Kotlin's toString gives the text
                        // "null", and that text is substituted.
                        val f = resHoney.typeOneSetting?.point.toString()
                        // Every "##" in the template is replaced by the point value. A space is
                        // then appended carrying an ImageSpan, marked exclusive on both ends.
                        val sb = SpannableStringBuilder(ResourceUtil.getString(R.string.SeldeNor_string00000472).replace("##", f))
                            .append(" ", ImageSpan(this@BaseLikeUserListActivity, 2131231285), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        message = SpannedString.valueOf(sb)
                    } else if (callType == 2) {
                        title = ResourceUtil.getString(R.string.SeldeNor_string00000473)
                        val f = resHoney.typeTwoSetting?.point.toString()
                        val sb = SpannableStringBuilder(ResourceUtil.getString(R.string.SeldeNor_string00000472).replace("##", f))
                            .append(" ", ImageSpan(this@BaseLikeUserListActivity, 2131231285), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        message = SpannedString.valueOf(sb)
                    } else {
                        return@launch
                    }

                    // The confirm listener receives yourId, callType and 0.
                    CallDialog(this@BaseLikeUserListActivity, title, message,
                        null,
                        null,
                        CallConfirmListener(this@BaseLikeUserListActivity, yourId, callType, 0),
                        null,
                        null
                    )
                }

                ResultStatus.FAILURE_NETWORK -> {
                    showError(response.errorType, true)
                }

                ResultStatus.FAILURE_API -> {
                    // The API error code and message go to ApiHelper.show.
                    ApiHelper.show(this@BaseLikeUserListActivity, response.code, response.message)
                }
            }
        }
    }
}
