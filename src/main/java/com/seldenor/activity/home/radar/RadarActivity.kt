/*
 * Radar: lists the users around me (lobby/list.php through LobbyApi.radarList) in a three-column
 * grid that pages on scroll and reloads on pull; a failed later page shows the retry row.
 */
package com.seldenor.activity.home.radar

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chat.list.ChatListFantasyDelegate
import app.ui.base.BaseActivity
import app.ui.common.CompositeAdapter
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListClickHandler
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.lobby.LobbyApi
import com.seldenor.webservice.api.lobby.LobbyEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import kotlinx.coroutines.launch
import paging.LoadingViewType
import ui.userlist.UserListAdapter
import unnamed.Status

class RadarActivity : BaseActivity() {
    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }

    /**
     * The same list is passed to UserListAdapter in showList, so rows added here appear after the
     * next notify.
     */
    private val users = ArrayList<UserSimpleEntity>()
    /** null asks for the first page; "-1" means there is none after the last one. */
    private var nextParams: String? = null
    /**
     * Visible only while another page can be loaded.
     */
    @JvmField
    val pagingState = LoadingViewType()
    /**
     * Stays null until the first successful load builds the adapter; it is therefore used only
     * through ?.
     */
    @JvmField
    var chatListDelegate: ChatListFantasyDelegate? = null
    private lateinit var recyclerView: CustomRecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * The views are looked up before loadRadarList runs, since that method reads refreshLayout and
     * recyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radar)
        val toolbar = findViewById<Toolbar>(R.id.activityRadar_toolbar)
        setupToolbar(toolbar)
        toolbar.setNavigationOnClickListener(ChatListClickHandler(this, 1))
        recyclerView = findViewById(R.id.activityRadar_recyclerView)
        refreshLayout = findViewById(R.id.activityRadar_swipeRefreshLayout)
        // A pull turns on isRefreshing, which makes loadRadarList start again from the first page.
        refreshLayout.setOnRefreshListener { RadarListener(this).onRefresh() }
        bindContentView(R.id.activityRadar_swipeRefreshLayout)
        showLoading()
        loadRadarList()
    }

    /**
     * nextParams is kept as it is, so after a failed first load this requests the first page
     * again.
     */
    override fun reloadData() {
        showLoading()
        loadRadarList()
    }

    /** Loads the first page after a refresh (no rows yet) and otherwise the next one. */
    fun loadRadarList() {
        // Only a pull-to-refresh resets the cursor; calls made while scrolling continue from
        // nextParams.
        if (refreshLayout.isRefreshing) nextParams = null
        // Captured before the launch, so the later checks of requested refer to this request's
        // page even if nextParams changes in the meantime.
        val requested = nextParams
        lifecycleScope.launch {
            val result = LobbyApi().radarList(requested)
            // The loading view and the spinner are turned off for every status.
            hideLoading()
            refreshLayout.isRefreshing = false
            when (result.status) {
                Status.SUCCESS -> {
                    val entity = result.data as LobbyEntity?
                    if (requested == null) users.clear()
                    users.addAll(entity?.data.orEmpty())
                    nextParams = entity?.nextParams
                    // Example: "p2" gives true; null or "-1" gives false, which hides the loading
                    // row and removes the scroll listener.
                    val hasNext = nextParams != null && nextParams != "-1"
                    pagingState.visible = hasNext
                    showList(hasNext)
                    showContent()
                }
                Status.FAILURE -> {
                    // A failed first page shows the full error screen; a failed later page keeps
                    // the rows already shown and shows the retry row below them.
                    if (requested == null) {
                        showError(result.errorType!!, false)
                    } else {
                        pagingState.visible = false
                        chatListDelegate?.hasItems = true
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
                Status.ERROR -> AppNavigationHelper.handleApiError(this@RadarActivity, result.code, result.message)
            }
        }
    }

    /**
     * The adapter is built once, on the first success; later calls only notify it.
     */
    private fun showList(hasNext: Boolean) {
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            // A tap on the retry row reloads through RadarListener.
            val delegate = ChatListFantasyDelegate(RadarListener(this) as refresh.RefreshListener)
            chatListDelegate = delegate
            recyclerView.adapter = CompositeAdapter(
                this,
                arrayListOf<Any>(UserListAdapter(users as List<UserSimpleEntity>, UserItemBinder(recyclerView, 2)), pagingState, delegate)
            )
        } else {
            recyclerView.adapter?.notifyDataSetChanged()
        }
        // A listener is set only while more pages remain; otherwise null is passed.
        recyclerView.setCustomRecyclerViewScrollListener(if (hasNext) RadarListener(this) else null)
    }
}
