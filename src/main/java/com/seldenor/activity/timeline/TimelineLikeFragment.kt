/*
 * Shows a user's liked timeline entries in a RecyclerView with pull-to-refresh, fed by
 * TimelineViewModel.load(userId). onCreateView builds the binding, onViewCreated wires the adapter
 * over the shared items list, and onActivityCreated, which runs after it, attaches LiveData
 * observers, registers a broadcast receiver for item change and delete actions, then starts the
 * first load. The binding exists only between onCreateView and onDestroyView, so every binding!!
 * call must fall inside that window.
 */
package com.seldenor.activity.timeline

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.seldenor.R
import com.seldenor.activity.timeline.viewmodel.LikeViewModel
import com.seldenor.activity.timeline.viewmodel.TimelineViewModel
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.dynamic.TimelineItemEntity

import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import unnamed.BroadcastManager
import unnamed.DelegateAdapter
import unnamed.Errors
import unnamed.FooterItem
import unnamed.FragmentObserver
import unnamed.FragmentReceiver
import unnamed.FragmentTimelineLikeBinding
import unnamed.ItemCallback
import unnamed.LoadMoreState
import unnamed.Refreshable
import unnamed.ScrollBinder
import unnamed.ScrollCallback
import unnamed.SwipeRefreshCallback
import unnamed.TimelineItemDelegate
import views.ViewFinder as ViewLookup
import unnamed.ViewModelOwnerProducer
import unnamed.ViewRunnable

class TimelineLikeFragment : BaseFragment(), Refreshable {
    /**
     * Set in onCreateView and cleared in onDestroyView; dereferencing it outside that span throws
     * a NullPointerException.
     */
    var binding: FragmentTimelineLikeBinding? = null

    var timelineReceiver: FragmentReceiver? = null

    val timelineViewModel: TimelineViewModel by viewModels(ownerProducer = ViewModelOwnerProducer(this, 25))

    val likeViewModel: LikeViewModel by viewModels()

    var pageToken: String? = null

    val loadMoreState = LoadMoreState()

    var userId: String? = null

    val footerItem = FooterItem(this)

    /**
     * The adapter's TimelineItemDelegate reads this same list, so changes here must be followed by
     * a notify call on the adapter.
     */
    val items = arrayListOf<TimelineItemEntity>()

    /**
     * Unlike refresh, this shows the loading state first and leaves the footer, load-more state
     * and scroll listener untouched.
     */
    override fun reload() {
        showLoading()
        timelineViewModel.load(userId)
    }

    /**
     * Removes the first item with the given id and notifies the adapter.
     */
    fun removeItem(itemId: String?) {
        // Only the first match goes, so duplicate ids need repeated calls; a null itemId matches
        // an entry whose id is null. With ids [a, b, c], removing "b" finds index 1 and notifies
        // position 1.
        val index = items.indexOfFirst { it.id == itemId }
        if (index >= 0) {
            items.removeAt(index)
            binding!!.recyclerView.adapter?.notifyItemRemoved(index)
        }
    }

    /**
     * Resets paging before reloading: the footer is hidden and hasMore is true again, so later
     * scrolling can ask for more pages.
     */
    override fun refresh() {
        footerItem.enabled = false
        loadMoreState.hasMore = true
        binding!!.recyclerView.setCustomRecyclerViewScrollListener(null)
        binding!!.recyclerView.adapter?.notifyDataSetChanged()
        timelineViewModel.load(userId)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (timelineReceiver == null) {
            timelineReceiver = FragmentReceiver(this, 3)
            BroadcastManager.getInstance(requireActivity()).registerReceiver(
                timelineReceiver!!,
                IntentFilter().apply {
                    addAction("ACTION_TIMELINE_ITEM_CHANGE")
                    addAction("ACTION_TIMELINE_ITEM_DELETE")
                }
            )
        }
        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // added again on the next view.
        likeViewModel.likeResult.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        timelineViewModel.timeline.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        timelineViewModel.load(userId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_timeline_like, container, false)
        // missingId names the first required view not found, so the error reports it. If the
        // container and recycler view are present but the swipe layout is absent, it ends as the
        // swipe layout's id.
        var missingId = R.id.fragmentTimelineLike_container
        if (ViewLookup.findChildViewById(R.id.fragmentTimelineLike_container, view) as ConstraintLayout? != null) {
            missingId = R.id.fragmentTimelineLike_recyclerView
            val recyclerView =
                ViewLookup.findChildViewById(R.id.fragmentTimelineLike_recyclerView, view) as CustomRecyclerView?
            if (recyclerView != null) {
                val swipeRefreshLayout =
                    ViewLookup.findChildViewById(R.id.fragmentTimelineLike_swipeRefreshLayout, view) as SwipeRefreshLayout?
                if (swipeRefreshLayout != null) {
                    // This cast throws if the layout's root is not a FrameLayout.
                    val root = view as FrameLayout
                    binding = FragmentTimelineLikeBinding(root, recyclerView, swipeRefreshLayout)
                    return root
                }
                missingId = R.id.fragmentTimelineLike_swipeRefreshLayout
            }
        }
        Errors.raise("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroy() {
        // The field is cleared after unregistering, so a later call finds null and skips
        // unregistering.
        timelineReceiver?.let { BroadcastManager.getInstance(requireActivity()).unregisterReceiver(it) }
        timelineReceiver = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        binding!!.swipeRefreshLayout.setOnRefreshListener(SwipeRefreshCallback(this))
        with(binding!!.recyclerView) {
            if (adapter == null) {
                layoutManager = LinearLayoutManager(requireContext())
                // With no item animator, item changes and removals are applied without animation.
                itemAnimator = null
                // The delegates share items, loadMoreState and footerItem with the fragment, so
                // removeItem and refresh act on them directly.
                adapter = DelegateAdapter(
                    requireContext(), arrayListOf(
                        TimelineItemDelegate(items, false, ItemCallback(25, this@TimelineLikeFragment, this@with)),
                        loadMoreState,
                        footerItem
                    )
                )
            } else {
                adapter?.notifyDataSetChanged()
            }
            val hostActivity = activity as? BaseActivity
            val scrollCallback = ScrollCallback(this@TimelineLikeFragment, 6)
            ScrollBinder.mode
            // The scroll hookup needs a BaseActivity host; without one it is skipped.
            if (hostActivity == null) {
                return
            }
            // post queues the hookup on the view's message queue, so it runs after the current
            // pass rather than during onViewCreated.
            post(ViewRunnable(hostActivity, 2, this, scrollCallback))
        }
    }
}
