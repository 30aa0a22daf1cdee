/*
 * Shows a two-column grid of users with pull-to-refresh and load-on-scroll paging, sending each
 * page request as a FansListTask through TaskDispatcher. onViewCreated first observes the login
 * info for the view's lifetime, then wires the refresh listener and layout, shows loading and
 * requests a page. isLoading, hasMore and nextParams are the shared paging state. setupAdapter
 * reads the first two to draw the extra rows and to attach the scroll listener, and every request
 * carries the current nextParams. A refresh clears nextParams, so the next task is sent with a
 * null token.
 */
package com.seldenor.activity.find

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.g1_2
import androidx.compose.animation.core.f0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.base.BaseFragment
import app.binding.RecyclerRefreshBinding2
import app.callback.TaggedCallback
import app.chat.list.ChatListFantasyDelegate
import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.profile.task.FansListTask
import com.seldenor.webservice.TaskDispatcher
import com.seldenor.data.login.LoginRepository
import paging.LoadingViewType
import refresh.RefreshListener
import app.ui.common.CompositeAdapter
import app.ui.common.RecyclerToggleListener
import ui.userlist.UserListAdapter
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import views.ViewFinder

class FansListFragment : BaseFragment(), RecyclerToggleListener, RefreshListener {
    var binding: RecyclerRefreshBinding2? = null

    val items: ArrayList<UserSimpleEntity> = ArrayList()
    lateinit var adapter: CompositeAdapter
    lateinit var loadingAdapter: ChatListFantasyDelegate
    lateinit var emptyAdapter: LoadingViewType

    var isLoading: Boolean = false
    var hasMore: Boolean = false

    var nextParams: String? = null

    /**
     * Creates the composite adapter the first time and attaches it to the current RecyclerView,
     * while later calls only refresh state. Rows come from three sources in a fixed order: users,
     * the loading delegate, then LoadingViewType.
     */
    fun setupAdapter() {
        if (!::adapter.isInitialized) {
            val adapterEntity = ArrayList<Any>()

            val userListAdapter = UserListAdapter(items, f0_2(this, 17))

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
        // Example: when hasMore is false, the listener stays detached, so scrolling to the end
        // requests nothing more.
        binding?.recyclerView?.setCustomRecyclerViewScrollListener(if (hasMore && !isLoading) this else null)
        loadingAdapter.hasItems = isLoading
        // Shown under exactly the condition that attaches the scroll listener.
        emptyAdapter.visible = hasMore && !isLoading
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_fans_list, container, false)
        // Id reported when a required child view is missing
        var missingId = R.id.fragmentFansList_recyclerView
        // Lookups run in order, and missingId tracks the first absent view so the exception names
        // it. A root that is not a ConstraintLayout fails the cast.
        val recyclerView = ViewFinder.findChildViewById(R.id.fragmentFansList_recyclerView, view) as CustomRecyclerView?
        if (recyclerView != null) {
            val refreshLayout =
                ViewFinder.findChildViewById(R.id.fragmentFansList_swipeRefreshLayout, view) as SwipeRefreshLayout?
            if (refreshLayout != null) {
                val root = view as ConstraintLayout
                binding = RecyclerRefreshBinding2(root, recyclerView, refreshLayout)
                rootView = root
                lastViewId = R.id.fragmentFansList_recyclerView
                return root
            }
            missingId = R.id.fragmentFansList_swipeRefreshLayout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is tied to viewLifecycleOwner, so it stops with the view and is added again
        // if the view is recreated.
        LoginRepository.loginLiveData.observe(viewLifecycleOwner, g1_2(this, 4))

        setupViews()
        showLoading()
        requestFansList()
    }

    fun setupViews() {
        binding?.run {
            swipeRefreshLayout.run {
                setOnRefreshListener(TaggedCallback(this@FansListFragment, 15))
            }
            recyclerView.run {
                layoutManager = GridLayoutManager(this@FansListFragment.context, 2)
            }
        }
    }

    /**
     * Asks for the next page only when more exist and the list reports the load-more state. The
     * listener is detached first, so one scroll cannot queue several tasks.
     */
    override fun setScrollable(recyclerView: CustomRecyclerView, isLoadMoreState: Boolean) {
        if (hasMore && isLoadMoreState) {
            recyclerView.setCustomRecyclerViewScrollListener(null)
            requestFansList()
        }
    }

    /**
     * Drops the paging token, so the next task carries null as nextParams.
     */
    override fun onRefresh() {
        this.nextParams = null
        showLoading()
        requestFansList()
    }

    /**
     * Clears isLoading before redrawing so the loading row disappears, then requests again with
     * the current nextParams unchanged.
     */
    override fun resetAndReload() {
        isLoading = false
        setupAdapter()
        requestFansList()
    }

    fun hideRefreshing() {
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    fun requestFansList() {
        // Copied to a local because inside apply, this.nextParams names the task's own property,
        // not the fragment's.
        val nextParams: String? = this.nextParams
        val task = FansListTask().apply {
            view = this@FansListFragment
            this.nextParams = nextParams
            // The token is set both on the task and in its parameters under the key nextParams. It
            // is passed as null when none is set.
            addParam("nextParams", nextParams)
        }
        // Runs the task through the shared dispatcher instance, with this fragment as the second
        // argument.
        TaskDispatcher.getInstance().execute(task, this@FansListFragment)
    }

}
