/*
 * Shows grid items in a three-column grid for the user in the INPUT_STRING_USER_NO extra. onCreate
 * checks the layout's views and decides once whether the timeline is the viewer's own. It passes a
 * TimelineResultObserver and a wrapped TimelineGridResultHandler to the view model's grid and
 * delete results, sets the toolbar title and sends the first request. The items list is shared by
 * reference with TimelineGridAdapter, and loadMoreItem follows it in the same CompositeAdapter.
 * Refresh and load-more send the identical request with userNo and dynamicNo.
 */
package com.seldenor.activity.timeline

import app.ui.common.CompositeAdapter
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.binding.RecyclerToolbarBinding
import com.seldenor.R
import com.seldenor.activity.call.ObserverAdapter
import com.seldenor.activity.timeline.viewmodel.TimelineGridViewModel
import com.seldenor.data.login.LoginRepository
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import app.chat.list.ChatListFantasyDelegate
import refresh.RefreshListener
import timeline.TimelineGridItemViewType as TimelineGridAdapter
import views.ViewFinder as ViewLookup
class TimelineGridActivity : BaseActivity(), RefreshListener {

    companion object {
        const val REQUEST_NONE: Int = 0
    }

    lateinit var binding: RecyclerToolbarBinding
    lateinit var viewModel: TimelineGridViewModel
    var userNo: String? = null
    var userName: String? = ""
    var dynamicNo: String? = null
    var isOwnTimeline: Boolean = false
    var gridItem: TimelineGridItemEntity? = null
    val items: ArrayList<Any> = ArrayList()
    val loadMoreItem: ChatListFantasyDelegate = ChatListFantasyDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_timeline_grid, null, false)

        // Returns Nothing so it can end each elvis below; a missing view throws with its resource
        // name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val customRecyclerView = ViewLookup.findChildViewById(R.id.activityTimelineGrid_recyclerView, rootView) as CustomRecyclerView?
            ?: missingView(R.id.activityTimelineGrid_recyclerView)
        val toolbar = ViewLookup.findChildViewById(R.id.activityTimelineGrid_toolbar, rootView) as Toolbar?
            ?: missingView(R.id.activityTimelineGrid_toolbar)
        val rootLayout = rootView as ConstraintLayout

        binding = RecyclerToolbarBinding(rootLayout, customRecyclerView, toolbar)
        setContentView(rootLayout)

        setupRefreshView(R.id.activityTimelineGrid_recyclerView)

        userNo = intent.getStringExtra("INPUT_STRING_USER_NO")
        userName = intent.getStringExtra("INPUT_STRING_USER_NAME")

        // A missing extra counts as the viewer's own timeline. Otherwise userNo must equal the
        // init entity's user number. If userNo is "5" and getInitEntity() is null, the comparison
        // is "5" == null, which is false.
        isOwnTimeline = if(userNo != null) {
            userNo == LoginRepository.getInitEntity()?.userNO
        } else {
            true
        }

        // Looks the view model up under the provider's default key for its class
        val viewModelProvider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = TimelineGridViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

        viewModel = viewModelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as TimelineGridViewModel
        viewModel.gridResult.observe(this, TimelineResultObserver(
            this,
            1
        ))
        viewModel.deleteResult.observe(this, ObserverAdapter(TimelineGridResultHandler(this)))

        // The title compares userNo against getLoginInfo(), not the init entity used above. If
        // both sides are null, the first string is chosen. Otherwise a non-empty userName replaces
        // "##" in the second string, for example "##" with userName "abc" becomes "abc". Failing
        // both, the title is empty.
        binding.toolbar.title = if (userNo == LoginRepository.getLoginInfo()?.userNo) {
            getStringRes(R.string.SeldeNor_string00000370)
        } else if (!userName.isNullOrEmpty()) {
            getStringRes(R.string.SeldeNor_string00000357)
                    .replace("##", userName!!)
        } else {
            ""
        }
        binding.toolbar.setNavigationOnClickListener(TimelineClickListener(
            this,
            1
        ))

        val recyclerView: RecyclerView = binding.recyclerView
        // The second argument sets three columns, so each row holds up to three grid items.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        // isOwnTimeline is passed as a Boolean value, so the adapter keeps the value from this
        // moment; changing the field later does not reach it.
        recyclerView.adapter = CompositeAdapter(
                this,
                arrayListOf(
                        TimelineGridAdapter(
                                items,
                                isOwnTimeline,
                                true,
                                TimelineActionHandler(this, 2)
                        ),
                        loadMoreItem
                )
        )

        viewModel.requestUserGridTimelineTask(this.userNo, dynamicNo)
    }

    /**
     * Unlike onLoadMore, this shows the loading indicator and leaves loadMoreItem's flag
     * untouched. The request arguments are the same.
     */
    override fun onRefresh() {
        showLoading()
        viewModel.requestUserGridTimelineTask(userNo, dynamicNo)
    }

    /**
     * Clears loadMoreItem.hasItems before the request. The call is identical to the one in
     * onRefresh, so any paging state lives outside this class.
     */
    override fun onLoadMore() {
        loadMoreItem.hasItems = false
        viewModel.requestUserGridTimelineTask(userNo, dynamicNo)
    }
}
