/*
 * Shows a user's timeline notifications in a recycler list with a load-more footer. onCreate
 * inflates the layout, gets the view model, subscribes to its notifications stream and sends the
 * first request for userId, so results arrive through the observer registered there. The adapter
 * combines an item view type over the shared items list, the footer and the scroll delegate.
 * onRefresh resets the delegate and footer, detaches the scroll listener and sends the same
 * request again.
 */
package com.seldenor.activity.timeline

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.binding.RecyclerToolbarBinding
import app.chat.list.ChatListFantasyDelegate
import com.seldenor.R
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.activity.timeline.viewmodel.TimelineNotificationViewModel
import com.seldenor.webservice.api.dynamic.TimelineNotificationItemEntity
import paging.LoadingViewType
import refresh.RefreshListener
import app.ui.common.AdapterItem
import app.ui.common.CompositeAdapter

class TimelineNotificationActivity : BaseActivity(), RefreshListener {

    lateinit var binding: RecyclerToolbarBinding
    lateinit var viewModel: TimelineNotificationViewModel

    /**
     * Passed as is to every list request, including null when nothing has assigned it.
     */
    var userId: String? = null

    val loadMoreFooter = LoadingViewType()
    val scrollListener = ChatListFantasyDelegate(this)
    /**
     * Handed to ItemViewType by reference, so the adapter renders whatever this list holds.
     */
    val items = ArrayList<TimelineNotificationItemEntity>()

    override fun refresh() {
        showLoadingView()
        viewModel.requestTimelineNotificationList(userId)
    }

    override fun onRefresh() {
        // Clears the delegate's item flag and shows the footer again before reloading, which puts
        // the list back in its first-load state; the notifyDataSetChanged call redraws it that
        // way.
        scrollListener.hasItems = false
        loadMoreFooter.showFooter = true
        binding.recyclerView.setCustomRecyclerViewScrollListener(null)
        binding.recyclerView.adapter?.let { adapter ->
            adapter.notifyDataSetChanged()
        }
        viewModel.requestTimelineNotificationList(userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setup(R.id.activityTimelineNotification_recyclerView)
        showLoadingView()
        viewModel = ViewModelProvider(this)[TimelineNotificationViewModel::class.java]

        viewModel.notificationList.observe(
            this, TimelineResultObserver(this, 3)
        )

        viewModel.requestTimelineNotificationList(userId)

        binding.toolbar.setNavigationOnClickListener(
            TimelineClickListener(this, 3)
        )

        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)

            val adapterItems = arrayListOf<AdapterItem>(
                ItemViewType(
                    items,
                    TimelineActionHandler(this, 4),
                    0
                ),
                loadMoreFooter,
                scrollListener
            )
            recyclerView.adapter = CompositeAdapter(this, adapterItems)
        }
    }
}
