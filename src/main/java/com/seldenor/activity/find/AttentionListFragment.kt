/*
 * Shows a two-column grid of users with pull-to-refresh and load-on-scroll paging, and loads pages
 * through loadAttentionList in a coroutine on the main dispatcher. onCreateView builds the binding
 * by hand. onViewCreated wires the refresh listener and grid layout, then shows loading and sends
 * the first request. The shared flags isLoading and hasMore drive setupAdapter, which redraws the
 * list and decides whether the scroll listener is attached, so the flags must be updated before it
 * is called. Refreshing clears nextParams before the next request.
 *
 * Loads the followed-users list page by page on a background thread and renders the result. Each
 * call uses nextParams as the cursor, with null meaning the first page. On success it appends the
 * items to items, stores the returned cursor and updates hasMore and isLoading. It then
 * either renders the list or asks for more items. On failure, a first-page request shows an error
 * state, while a later-page failure keeps the loaded items and only refreshes the adapter.
 */
package com.seldenor.activity.find

import android.os.Bundle
import android.widget.Toast
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.withContext
import unnamed.Status
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.f0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseFragment
import app.binding.RecyclerRefreshBinding2
import app.callback.TaggedCallback
import app.chat.list.ChatListFantasyDelegate
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import paging.LoadingViewType
import refresh.RefreshListener
import app.ui.common.CompositeAdapter
import app.ui.common.RecyclerToggleListener
import ui.userlist.UserListAdapter
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import views.ViewFinder

class AttentionListFragment : BaseFragment(), RecyclerToggleListener, RefreshListener {
    var binding: RecyclerRefreshBinding2? = null

    /**
     * Passed to UserListAdapter when the composite adapter is first built.
     */
    val items: ArrayList<UserSimpleEntity> = ArrayList()
    lateinit var adapter: CompositeAdapter
    lateinit var loadingAdapter: ChatListFantasyDelegate
    lateinit var emptyAdapter: LoadingViewType

    var isLoading: Boolean = false
    var hasMore: Boolean = false

    /**
     * Starts as null and is reset to null by onRefresh before a reload.
     */
    var nextParams: String? = null

    /**
     * Builds the composite adapter only once, in the fixed order user list, loading delegate, then
     * LoadingViewType. Every call then syncs the extra rows and the scroll listener with the
     * flags. Example: hasMore true and isLoading false attach the listener and make emptyAdapter
     * visible, while isLoading true detaches the listener, hides emptyAdapter and sets loading on
     * the delegate.
     */
    fun setupAdapter() {
        if (!::adapter.isInitialized) {
            val adapterEntity = ArrayList<Any>()

            val userListAdapter = UserListAdapter(items, f0_2(this, 16))

            adapterEntity.add(userListAdapter)

            loadingAdapter = ChatListFantasyDelegate(this)
            adapterEntity.add(loadingAdapter)

            emptyAdapter = LoadingViewType()
            adapterEntity.add(emptyAdapter)

            adapter = CompositeAdapter(context, adapterEntity)

        }
        if (binding?.recyclerView?.adapter !== adapter) {
            binding?.recyclerView?.adapter = adapter
        }
        // The listener is attached only when more pages exist and none is in flight, so scrolling
        // cannot start a second request while one is running.
        binding?.recyclerView?.setCustomRecyclerViewScrollListener(if (hasMore && !isLoading) this else null)
        loadingAdapter.hasItems = isLoading
        emptyAdapter.visible = hasMore && !isLoading
        // Uses a full refresh because both the items and the extra rows may have changed.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_attention_list, container, false)
        // Id reported when a required child view is missing
        var missingId = R.id.fragmentAttentionList_recyclerView
        // Required children are looked up in turn, and missingId moves to the first one not found
        // so the thrown message names it. The root must also be a ConstraintLayout, or the cast
        // throws.
        val recyclerView = ViewFinder.findChildViewById(R.id.fragmentAttentionList_recyclerView, view) as CustomRecyclerView?
        if (recyclerView != null) {
            val refreshLayout =
                ViewFinder.findChildViewById(R.id.fragmentAttentionList_swipeRefreshLayout, view) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                val root = view as ConstraintLayout
                binding = RecyclerRefreshBinding2(root, recyclerView, refreshLayout)
                rootView = root
                lastViewId = R.id.fragmentAttentionList_recyclerView
                return root
            }
            missingId = R.id.fragmentAttentionList_swipeRefreshLayout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            swipeRefreshLayout.apply {
                setOnRefreshListener(TaggedCallback(this@AttentionListFragment, 14))
            }
            recyclerView.run {
                layoutManager = GridLayoutManager(this@AttentionListFragment.context, 2)
            }
        }
        showLoading()
        requestAttentionListTask()
    }

    override fun onDestroyView() {
        // Dropped before the base teardown, so later callbacks that use binding?. skip their view
        // work instead of touching the destroyed view.
        this.binding = null
        super.onDestroyView()
    }

    /**
     * The listener is detached before requesting, so further scroll events cannot start duplicate
     * requests until setupAdapter reattaches it.
     */
    override fun setScrollable(recyclerView: CustomRecyclerView, isLoadMoreState: Boolean) {
        if (hasMore && isLoadMoreState) {
            recyclerView.setCustomRecyclerViewScrollListener(null)
            requestAttentionListTask()
        }
    }

    override fun onRefresh() {
        this.nextParams = null
        showLoading()
        requestAttentionListTask()
    }

    /**
     * isLoading is cleared first, so setupAdapter hides the loading row and, when hasMore is true,
     * reattaches the scroll listener before the new request.
     */
    override fun resetAndReload() {
        isLoading = false
        setupAdapter()
        requestAttentionListTask()
    }

    fun hideRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    fun requestAttentionListTask() {
        // Launched on lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle
        // is destroyed.
        loadAttentionList()
    }

    // 關注列表任務
    private fun loadAttentionList() {
        lifecycleScope.launch {
            // The network call runs on the IO dispatcher. The rest of the block continues on the
            // lifecycle scope's dispatcher, so the UI updates below run there.
            val responseEntity = withContext(Dispatchers.IO) {
                profileApi().attentionList(nextParams.orEmpty()).toResult()
            }

            // A failure may carry no data. The success and error branches read data, so they stop
            // when the response carries none.
            val data = responseEntity.data as ResponseEntity<*>?
            // This is captured before nextParams is overwritten with the new cursor, so both error
            // branches still know whether this was the first page.
            val isFirstPage = nextParams == null
            val isLastPage  = data?.cursor() == "-1"
            // hasMore becomes true unless the cursor is "-1". For example, a cursor of "-1" gives
            // isLastPage true and hasMore false.
            val noMoreData  = !isLastPage

            when (responseEntity.status) {
                Status.SUCCESS -> {
                    if (data == null) return@launch
                    if (nextParams == null) {
                        @Suppress("UNCHECKED_CAST")
                        val infoList = data.data as List<UserSimpleEntity>?
                        val cursor = data.cursor()
                        // Only a first-page load clears items, which turns the request into
                        // a full refresh. Later pages append to the existing items.
                        items.clear()
                        nextParams = cursor
                        hasMore = noMoreData
                        isLoading = false
                        items.addAll(infoList!!)
                    }
                    else {
                        @Suppress("UNCHECKED_CAST")
                        val infoList = data.data as List<UserSimpleEntity>?
                        val cursor = data.cursor()
                        nextParams = cursor
                        hasMore = noMoreData
                        isLoading = false
                        items.addAll(infoList!!)
                    }

                    if (isLastPage) {
                        hideRefreshing()
                        if (items.isNotEmpty()) {
                            showContentView()
                            setupAdapter()
                        }
                        else {
                            val msg = getStringRes(R.string.SeldeNor_string00000165)
                            showMessage(msg)
                        }
                    }
                    else {
                        // When the last page has not been reached and fewer than 10 items are
                        // held, rendering is deferred and the next page is requested instead.
                        // A short page therefore does not leave an almost empty screen.
                        if (items.size < 10) {
                            requestAttentionListTask()
                        }
                        else {
                            hideRefreshing()
                            showContentView()
                            setupAdapter()
                        }
                    }
                }
                Status.FAILURE -> {
                    val errorType = responseEntity.errorType
                    hideRefreshing()
                    hideLoading()

                    if (isFirstPage) {
                        showError(errorType!!, false)
                    }
                    else {
                        // A later-page error leaves the loaded items visible and rebuilds the
                        // adapter with isLoading set to true.
                        isLoading = true
                        setupAdapter()
                    }
                }
                Status.ERROR -> {
                    if (data == null) return@launch
                    val code = data.code
                    val msg  = data.sysDesc
                    hideRefreshing()
                    hideLoading()

                    if (isFirstPage) {
                        showMessage(msg)
                        showErrorDialog(msg, code)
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

/** The client of the profile service calls. */
private fun profileApi() = ProfileApiClient()
