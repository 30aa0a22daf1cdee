/*
 * Shows, as a vertical list, the users who liked one timeline entry, whose number arrives in the
 * "INPUT_STRING_DYNAMIC_NO" intent extra. onCreate checks the layout, builds the binding, creates
 * the view model, subscribes to likedByList and sends the first request. The adapter chains the
 * user rows over likedUsers, the loading footer and the paging controller. reloadData and
 * onRefresh repeat the same request, so they rely on onCreate having set viewModel and a non-empty
 * dynamicNo.
 */
package com.seldenor.activity.timeline

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.seldenor.R
import com.seldenor.webservice.api.dynamic.TimelineLikeItemEntity
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.activity.timeline.viewmodel.TimelineLikedByViewModel
import com.seldenor.ui.CustomRecyclerView
import views.ViewFinder
import app.ui.base.BaseActivity
import app.binding.RecyclerToolbarBinding
import app.ui.common.CompositeAdapter
import app.chat.list.ChatListFantasyDelegate
import paging.LoadingViewType
import refresh.RefreshListener
class TimelineLikedByActivity : BaseActivity(), RefreshListener {

    /**
     * Assigned only when the extra is non-empty, so reloadData and onRefresh must not run before
     * that point.
     */
    lateinit var viewModel: TimelineLikedByViewModel

    lateinit var binding: RecyclerToolbarBinding

    val likedUsers = ArrayList<TimelineLikeItemEntity>()

    val loadingFooter = LoadingViewType()

    val pagingController = ChatListFantasyDelegate(this)

    // Never assigned here; passed through to the request as is
    var sourceType: String? = null

    var dynamicNo: String? = null


    override fun reloadData() {
        this.showLoading()
        this.viewModel.requestTimelineLikedByList(this.dynamicNo!!, this.sourceType)
    }

    override fun onRefresh() {
        // Paging state, footer and scroll listener are reset and the list redrawn before the
        // request, so the refetch starts from a clean list state.
        this.pagingController.hasItems = false
        this.loadingFooter.visible = true
        this.binding.recyclerView.setCustomRecyclerViewScrollListener(null)
        this.binding.recyclerView.getAdapter()?.notifyDataSetChanged()

        this.viewModel.requestTimelineLikedByList(this.dynamicNo!!, this.sourceType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root view itself becomes the content view.
        val view = layoutInflater.inflate(R.layout.activity_timeline_liked_by, null, false)
        // missingId names the recycler until it is found, then the toolbar, so the exception below
        // reports the first absent view.
        var missingId = R.id.activityTimelineLikedBy_recyclerView
        val recycler = ViewFinder.findChildViewById(R.id.activityTimelineLikedBy_recyclerView, view) as CustomRecyclerView?
        if (recycler != null) {
            missingId = R.id.activityTimelineLikedBy_toolbar
            val toolbar = ViewFinder.findChildViewById(R.id.activityTimelineLikedBy_toolbar, view) as Toolbar?
            if (toolbar != null) {
                val layout = view as ConstraintLayout
                this.binding = RecyclerToolbarBinding(layout, recycler, toolbar)
                setContentView(layout)
                // A null or empty extra makes the activity finish without creating the view model
                // or adapter.
                val extra = getIntent()!!.getStringExtra("INPUT_STRING_DYNAMIC_NO")
                this.dynamicNo = extra
                if (!extra.isNullOrEmpty()) {
                    this.viewModel = ViewModelProvider(this)[TimelineLikedByViewModel::class.java]

                    // The observer is attached before the request is sent, so it receives the
                    // first result.
                    this.viewModel.likedByList.observe(this, TimelineResultObserver(this, 2))
                    this.viewModel.requestTimelineLikedByList(this.dynamicNo!!, this.sourceType)

                    this.binding.toolbar.setNavigationOnClickListener(TimelineClickListener(this, 2))

                    val recyclerView = this.binding.recyclerView
                    recyclerView.setLayoutManager(LinearLayoutManager(this))

                    recyclerView.setAdapter(
                        CompositeAdapter(
                            this,
                            arrayListOf(
                                ItemViewType(this.likedUsers, TimelineActionHandler(this, 3)),
                                this.loadingFooter,
                                this.pagingController
                            )
                        )
                    )

                    this.showLoading()
                } else {
                    finish()
                }
                return
            }
        }
        // Reached only when a required view is absent; getResourceName turns the stored id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    companion object {

        const val NO_FLAGS = 0
    }
}
