/*
 * Shows a two-column grid of users with pull-to-refresh and load-on-scroll paging, and loads pages
 * through loadAttentionList in a coroutine on the main dispatcher. onCreateView builds the binding
 * by hand. onViewCreated wires the refresh listener and grid layout, then shows loading and sends
 * the first request. The shared flags isLoading and hasMore drive setupAdapter, which redraws the
 * list and decides whether the scroll listener is attached, so the flags must be updated before it
 * is called. Refreshing clears nextParams before the next request.
 */
package com.seldenor.activity.find

import android.os.Bundle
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
import views.ViewFinder

class AttentionListFragment : BaseFragment(), RecyclerToggleListener, RefreshListener {
    var binding: RecyclerRefreshBinding2? = null

    /**
     * Passed to UserListAdapter when the composite adapter is first built.
     */
    val items: ArrayList<Any> = ArrayList()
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

            binding?.recyclerView?.adapter = adapter

        }
        // The listener is attached only when more pages exist and none is in flight, so scrolling
        // cannot start a second request while one is running.
        binding?.recyclerView?.setCustomRecyclerViewScrollListener(if (hasMore && !isLoading) this else null)
        loadingAdapter.loading = isLoading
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
            refreshLayout.apply {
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
        binding?.refreshLayout?.isRefreshing = false
    }

    fun requestAttentionListTask() {
        // Launched on lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch(Dispatchers.Main) { loadAttentionList(this@AttentionListFragment) }
    }
}
