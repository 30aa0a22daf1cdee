/*
 * Loads a paged user list into the shared users list and then switches the screen to its empty,
 * content or error state. Subclasses supply the title resource and the page request.
 * requestListTask runs the request on Dispatchers.IO, then updates pageToken, hasMore and users on
 * the lifecycle scope, and calls itself again while pages remain and fewer than 10 users are held.
 * showCallDialog separately fetches call-point settings for one user and builds a dialog title and
 * message from them.
 */
package com.seldenor.activity.find

import android.os.Bundle
import android.widget.Toast
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.common.CompositeAdapter
import app.binding.RecyclerRefreshBinding2
import app.ui.common.RecyclerToggleListener
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallPointEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult as ApiResponse
import unnamed.BaseListActivity
import unnamed.CallDialog
import unnamed.CallConfirmListener
import com.seldenor.util.extension.getStringRes
import ui.userlist.UserListAdapter
import unnamed.ApiResult.Status as ResultStatus

abstract class BaseLikeUserListActivity : BaseListActivity(), RecyclerToggleListener {

    abstract fun getTitleRes(): Int
    /**
     * Called on Dispatchers.IO with the current pageToken, where null asks for the first page.
     */
    abstract suspend fun fetchListPage(token: String?): ApiResponse<*>

    internal lateinit var binding: RecyclerRefreshBinding2

    internal var adapter: CompositeAdapter? = null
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

    /** Binds the list under a toolbar with the title, then loads the first page. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_like_user_list)
        binding = RecyclerRefreshBinding2(findViewById(R.id.activityLikeUserList_mainView),
            findViewById(R.id.activityLikeUserList_recyclerView), findViewById(R.id.activityLikeUserList_swipeRefreshLayout))
        setSupportActionBar(findViewById(R.id.activityLikeUserList_toolbar))
        setTitle(getTitleRes())
        // The users in two columns, as in the followed-users list; a tap opens the user's profile.
        @Suppress("UNCHECKED_CAST")
        adapter = CompositeAdapter(this, arrayListOf<Any>(UserListAdapter(users as ArrayList<UserSimpleEntity>) { _, user ->
            AppNavigationHelper.openProfile(this, user.userNo)
        }))
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        // Pulling reloads from the first page, which replaces the list.
        binding.swipeRefreshLayout.setOnRefreshListener {
            pageToken = null
            requestListTask()
        }
        bindContentView(R.id.activityLikeUserList_swipeRefreshLayout)
        showLoading()
        requestListTask()
    }

    /** The next page loads when the list reaches its end while more pages exist. */
    override fun setScrollable(target: CustomRecyclerView, enabled: Boolean) {
        if (hasMore && enabled) {
            target.setCustomRecyclerViewScrollListener(null)
            requestListTask()
        }
    }

    private fun requestListTask() {
        lifecycleScope.launch {
            val responseEntity = withContext(Dispatchers.IO) {
                fetchListPage(pageToken).body()
            }

            // A success or API error without data ends the coroutine before refresh, loading or
            // view state is touched.
            val response: ResponseEntity<*>? = responseEntity.data as ResponseEntity<*>?
            // Taken before pageToken is overwritten below.
            val isFirstPage = (pageToken == null)
            // A page token of "-1" marks the last page
            val isLastPage = ("-1" == response?.nextParams)
            val nextHasMore = !isLastPage
            when (responseEntity.status) {
                ResultStatus.SUCCESS -> {
                    if (response == null) return@launch
                    // A null list counts as an empty page: pageToken and hasMore still advance.
                    val list = response.data as List<Any?>?
                    val nextPageToken = response.nextParams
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
                            showEmpty(getStringRes(R.string.SeldeNor_string00000165))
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
                ResultStatus.FAILURE -> {
                    val errorType = responseEntity.errorType
                    stopRefresh()
                    refreshList()
                    if (isFirstPage) {
                        showError(errorType!!, false)
                    } else {
                        hasMore = false
                        showError(errorType!!, true)
                    }
                }

                // A first-page API failure shows the server message as the empty view and also
                // passes the code to the shared API error handler. A later-page failure shows only a long toast.
                ResultStatus.ERROR -> {
                    if (response == null) return@launch
                    val code = response.code
                    val message = response.message
                    stopRefresh()
                    refreshList()
                    if (isFirstPage) {
                        showEmpty(message)
                        AppNavigationHelper.handleApiError(this@BaseLikeUserListActivity, code, message)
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
                CallApi().getCallPoints(yourId).body()
            }
            when (response.status) {
                ResultStatus.SUCCESS -> {
                    val entity = (response.data as ResponseEntity<*>?)?.data as CallPointEntity? ?: return@launch
                    val resHoney = entity.settingHoney ?: return@launch
                    val title: String
                    val message: SpannedString
                    if (callType == 1) {
                        title = getStringRes(R.string.SeldeNor_string00000471)
                        // If the setting or its point is null, Kotlin's toString gives the text
                        // "null", and that text is substituted.
                        val f = resHoney.voiceCall?.honey.toString()
                        // Every "##" in the template is replaced by the point value. A space is
                        // then appended carrying an ImageSpan, marked exclusive on both ends.
                        val sb = SpannableStringBuilder(getStringRes(R.string.SeldeNor_string00000472).replace("##", f))
                            .append(" ", ImageSpan(this@BaseLikeUserListActivity, 2131231285), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        message = SpannedString.valueOf(sb)
                    } else if (callType == 2) {
                        title = getStringRes(R.string.SeldeNor_string00000473)
                        val f = resHoney.videoCall?.honey.toString()
                        val sb = SpannableStringBuilder(getStringRes(R.string.SeldeNor_string00000472).replace("##", f))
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

                ResultStatus.FAILURE -> {
                    showError(response.errorType!!, true)
                }

                ResultStatus.ERROR -> {
                    // The API error code and message go to the shared API error handler.
                    AppNavigationHelper.handleApiError(this@BaseLikeUserListActivity, response.code, response.message)
                }
            }
        }
    }
}
