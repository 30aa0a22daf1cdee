/*
 * My points history: the point total (PointCountDelegate) over the income/spend rows
 * (PointDetailDelegate), from profile/pointList.php page by page; reaching the end of the list
 * loads the next page through PointDetailCallback.
 */
package com.seldenor.activity.point

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.base.BaseActivity
import app.ui.common.CompositeAdapter
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListClickHandler
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.webservice.api.profile.PointUseItemEntity
import com.seldenor.webservice.api.profile.PointUseListResponseEntity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.LoadingViewType
import pointdetail.PointCountDelegate
import pointdetail.PointDetailDelegate
import unnamed.ApiResult

/**
 * Keeps the rows in one ArrayList owned by detailDelegate and a page cursor in nextParams. Each
 * loadMore reads that cursor, fills the list, and then either installs or removes the end-of-list
 * listener that calls loadMore again.
 */
class PointDetailActivity : BaseActivity() {
    private lateinit var recyclerView: CustomRecyclerView
    private val countDelegate = PointCountDelegate()
    /**
     * Starts with an empty ArrayList so that loadMore can cast it and then clear or append to it.
     */
    private val detailDelegate = PointDetailDelegate(0).apply { items = ArrayList<PointUseItemEntity>() }
    private val loadingRow = LoadingViewType()
    private lateinit var adapter: CompositeAdapter

    /** Cursor of the next page; null for the first, "-1" when there is no more. */
    private var nextParams: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_detail)
        val toolbar = findViewById<Toolbar>(R.id.activityPointDetail_toolbar)
        toolbar.setNavigationOnClickListener(ChatListClickHandler(this, 2))
        recyclerView = findViewById(R.id.activityPointDetail_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CompositeAdapter(this, arrayListOf<Any>(countDelegate, detailDelegate, loadingRow))
        recyclerView.adapter = adapter
        bindContentView(R.id.activityPointDetail_recyclerView)
        showLoading()
        // The first call runs with nextParams still null, so it loads the first page.
        loadMore()
    }

    /** Requests the page after the rows shown; the first call loads the first page. */
    fun loadMore() {
        // The in-list loading row appears only for later pages. The first page uses the
        // full-screen loading started in onCreate.
        loadingRow.visible = nextParams != null
        lifecycleScope.launch {
            // A null cursor is sent as an empty string to ask for the first page.
            val result = withContext(Dispatchers.IO) { ProfileApiClient().pointList(nextParams ?: "") }
            hideLoading()
            loadingRow.visible = false
            when (result.status) {
                ApiResult.Status.SUCCESS -> {
                    val page = result.data as PointUseListResponseEntity
                    @Suppress("UNCHECKED_CAST")
                    val rows = detailDelegate.items as ArrayList<PointUseItemEntity>
                    // nextParams is updated only further down, so a null value here means this is
                    // the first page: its rows replace the old ones, while later pages append.
                    if (nextParams == null) rows.clear()
                    rows.addAll(page.data.orEmpty())
                    // A point total that is not a whole number shows as 0.
                    countDelegate.pointCount = page.point.toIntOrNull() ?: 0
                    nextParams = page.nextParams
                    // A cursor such as "p2" keeps the scroll listener, so reaching the end loads
                    // again. "-1" or null removes it, so no request follows the last page.
                    val hasMore = nextParams != null && nextParams != "-1"
                    recyclerView.setCustomRecyclerViewScrollListener(if (hasMore) PointDetailCallback(true, recyclerView, this@PointDetailActivity) else null)
                    adapter.notifyDataSetChanged()
                    showContent()
                }
                // The second argument is true only when a page after the first failed.
                ApiResult.Status.FAILURE -> showError(result.errorType!!, nextParams != null)
                ApiResult.Status.ERROR -> AppNavigationHelper.handleApiError(this@PointDetailActivity, result.code, result.message)
            }
        }
    }
}
