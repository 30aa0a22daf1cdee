/*
 * Shows the newest timeline entries in a pull-to-refresh list, where one CompositeAdapter chains
 * the entry rows over items, a loading footer and a paging controller. onCreateView checks the two
 * required views and stores the binding, and onViewCreated wires the refresh listener and builds
 * the adapter. onActivityCreated registers a receiver for "ACTION_TIMELINE_ITEM_CHANGE", observes
 * mainList under the view lifecycle and sends the first request. The binding lives only from
 * onCreateView to onDestroyView, while the receiver lasts until onDestroy, so code that touches
 * the binding must run while a view exists.
 */
package com.seldenor.activity.timeline

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.camera.camera2.internal.h0_2
import androidx.compose.foundation.u_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.seldenor.R
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.activity.timeline.viewmodel.TimelineViewModel
import kotlinx.coroutines.delay
import views.ViewFinder
import app.ui.base.BaseFragment
import timeline.TimelineItemAdapter
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastDispatcher
import app.ui.common.CompositeAdapter
import app.chat.list.ChatListFantasyDelegate
import paging.LoadingViewType
import refresh.RefreshListener
class TimelineNewestFragment : BaseFragment(), RefreshListener {

    // Holds the root FrameLayout (c), the SwipeRefreshLayout (b) and the CustomRecyclerView (d)
    var binding: h0_2? = null

    val viewModel: TimelineViewModel by viewModels()

    // The paging cursor: set by TimelineResultObserver from each page's nextParams; null for the first page
    var dynamicNo: String? = null

    /**
     * Kept so that onDestroy can unregister the same instance that was registered.
     */
    var changeReceiver: TimelineBroadcastReceiver? = null

    val loadingFooter = LoadingViewType()

    val pagingController = ChatListFantasyDelegate(this)

    /**
     * A val, so the same list instance is handed to every adapter built across view recreations.
     */
    val items = ArrayList<TimelineItemEntity>()


    override fun reloadData() {
        this.showLoading()
        this.viewModel.requestTimelineMainList(this.dynamicNo)
    }

    override fun onRefresh() {
        // Paging state, footer and scroll listener are reset and the list redrawn before the new
        // request goes out.
        this.pagingController.hasItems = false
        this.loadingFooter.visible = true
        (this.binding!!.d as CustomRecyclerView).setCustomRecyclerViewScrollListener(null)
        (this.binding!!.d as CustomRecyclerView).getAdapter()?.notifyDataSetChanged()
        // The cursor goes back to the first page, which the result observer then puts in place of the list.
        this.dynamicNo = null
        this.viewModel.requestTimelineMainList(this.dynamicNo)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered once per fragment instance and undone only in onDestroy, not when the view is
        // destroyed.
        if (this.changeReceiver == null) {
            this.changeReceiver = TimelineBroadcastReceiver(this, 0)
            BroadcastDispatcher.getInstance(requireActivity())
                .registerReceiver(
                    this.changeReceiver!!,
                    IntentFilter("ACTION_TIMELINE_ITEM_CHANGE")
                )
        }

        // Observing with the view lifecycle owner stops delivery once the view is gone, when the
        // binding is already null.
        this.viewModel.mainList
            .observe(this.getViewLifecycleOwner(), TimelineResultObserver(this, 0))
        this.viewModel.requestTimelineMainList(this.dynamicNo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_timeline_newest, container, false)
        // Reassigned only after the refresh layout is found, so the exception names the first view
        // that is missing.
        var missingId = R.id.fragmentTimelineNewest_container
        val swipeRefresh = ViewFinder.findChildViewById(R.id.fragmentTimelineNewest_container, view) as SwipeRefreshLayout?
        if (swipeRefresh != null) {
            val recycler = ViewFinder.findChildViewById(R.id.fragmentTimelineNewest_recyclerView, view) as CustomRecyclerView?
            if (recycler != null) {
                val root = view as FrameLayout
                this.binding = h0_2(root, swipeRefresh, recycler, 29, false)
                this.rootView = root
                this.containerId = R.id.fragmentTimelineNewest_container
                return this.binding!!.c as FrameLayout
            }
            missingId = R.id.fragmentTimelineNewest_recyclerView
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        // Clearing the field after unregistering means a repeated onDestroy skips this block.
        this.changeReceiver?.let {
            BroadcastDispatcher.getInstance(requireActivity()).unregisterReceiver(it)
        }
        this.changeReceiver = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; the next onCreateView builds a new
        // one.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.binding!!.b as SwipeRefreshLayout).setOnRefreshListener(TimelineNewestCallback(this))
        (this.binding!!.d as CustomRecyclerView).let { recyclerView ->
            if (recyclerView.getAdapter() == null) {
                recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
                // With no item animator, notifyDataSetChanged redraws happen without animation.
                recyclerView.setItemAnimator(null)
                recyclerView.setAdapter(
                    CompositeAdapter(
                        requireContext(),
                        arrayListOf(
                            TimelineItemAdapter(
                                this.items,
                                false,
                                u_2(13, this, recyclerView)
                            ),
                            this.loadingFooter,
                            this.pagingController
                        )
                    )
                )
            } else {
                recyclerView.getAdapter()?.notifyDataSetChanged()
            }
        }
    }

    // Hides the pull-to-refresh indicator after a short delay
    suspend fun clearRefreshAfterDelay() {
        // Being suspend, this must run in a coroutine, and the binding must still be set when the
        // delay ends or the assertion below throws.
        delay(200L)
        (this.binding!!.b as SwipeRefreshLayout).setRefreshing(false)
    }
}
