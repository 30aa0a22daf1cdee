/*
 * Routes API results for four timeline screens into their lists. The type code given at
 * construction picks the screen, and target is cast to that screen's class. Each branch reads the
 * screen's paging cursor, item list and footer, then switches on the result status ordinal.
 * Ordinal 0 merges a page from data, ordinal 1 (no usable reply) shows its error type, and any
 * other ordinal (refused by the server) goes to handleApiError. A null cursor marks the first
 * load, and each accepted page replaces the cursor with the response's next id, so later results
 * append instead of replacing.
 */
package com.seldenor.activity.timeline

import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.seldenor.R
import com.seldenor.helper.handleApiError
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.dynamic.TimelineLikeItemEntity as PostLikedUserEntity
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import com.seldenor.webservice.api.dynamic.TimelineItemEntity
import com.seldenor.webservice.api.dynamic.TimelineNotificationItemEntity as TimelineNotificationEntity
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import unnamed.ApiResult

/**
 * 统一的结果观察器
 * type:
 * 0: TimelineNewestFragment
 * 1: TimelineGridActivity
 * 2: TimelineLikedByActivity
 * 其他: TimelineNotificationActivity
 */
class TimelineResultObserver(
    private val target: Any,
    private val type: Int
) : Observer<Any?> {
    /**
     * The casts of result are unchecked generics, so type must agree with the payload the observed
     * source emits for that screen, or the mismatch surfaces only when members are read.
     */
    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                val fragment = target as TimelineNewestFragment
                result as ApiResult<ResponseEntity<List<TimelineItemEntity>>?>
                // This is captured before the cursor is overwritten below. It is true only while
                // dynamicNo is still null, that is, before any page has been accepted.
                val localIsFirst = (fragment.dynamicNo == null)
                val pagingController = fragment.pagingController
                val items = fragment.items
                val loadingFooter = fragment.loadingFooter
                // 按 Status 的序号分支
                when (result.status.ordinal) {
                    // Ordinal 0 means a page arrived in data. A null data skips the whole branch,
                    // and a null list inside it returns without hiding progress or moving the
                    // cursor.
                    0 -> {
                        val resultArray = result.data

                        resultArray?.let {
                            val nextItem = it.getData()
                            if (nextItem == null) return
                            // Both flags compare the same next id with "-1", so the last page and
                            // the no-more-data case are detected identically. Any other value is
                            // stored as the cursor for the next request.
                            val hasNoDataHint = it.getNextId() == "-1"
                            val isFinishPagination = it.getNextId() == "-1"
                            fragment.dynamicNo = it.getNextId()
                            // On the first page the list is cleared so a refresh replaces old
                            // items. An empty first page that is also the last stops the swipe
                            // refresh, hides progress and shows a toast, leaving the list empty.
                            if (localIsFirst) {
                                items.clear()
                                if (nextItem.isEmpty() && hasNoDataHint) {
                                    (fragment.binding!!.b as SwipeRefreshLayout).setRefreshing(false)
                                    fragment.hideLoading()
                                    Toast.makeText(fragment.requireContext(), R.string.SeldeNor_string00000263.getStringRes(), Toast.LENGTH_SHORT).show()
                                    return
                                }
                            }
                            items.addAll(nextItem)
                            if (!isFinishPagination) {
                                //未加载完毕的情况下, 如果当前的adapter size数量不足的话
                                //再次请求API
                                if (items.size < 4) {
                                    fragment.viewModel.requestTimelineMainList(fragment.dynamicNo)
                                    return
                                } else {
                                    (fragment.binding!!.d as CustomRecyclerView).setCustomRecyclerViewScrollListener(
                                        TimelineNewestCallback(fragment)
                                    )
                                }
                            } else loadingFooter.isVisible = false
                            (fragment.binding!!.d as CustomRecyclerView).adapter?.notifyDataSetChanged()
                            fragment.lifecycleScope.launch {
                                fragment.clearRefreshAfterDelay()
                            }
                            // Progress is hidden and onDataLoaded runs only after the adapter has
                            // been told about the merged list.
                            fragment.hideLoading()
                            fragment.showContentView()
                        }
                    }
                    1 -> {
                        fragment.hideLoading()
                        // Ordinal 1 bypasses the cursor logic and shows the error type, as a toast
                        // unless this is the first load. On a later page the footer is hidden and
                        // hasItems is set back to true before the adapter refresh.
                        fragment.showError(result.errorType!!, !localIsFirst)
                        if (!localIsFirst) {
                            loadingFooter.isVisible = false
                            pagingController.hasItems = true
                            (fragment.binding!!.d as CustomRecyclerView).adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        // For any other ordinal, progress is hidden and, on a later page, the
                        // footer and hasItems are reset as in ordinal 1 so paging can be tried
                        // again. The fragment's own handleError then reports the code and message.
                        fragment.hideLoading()
                        if (!localIsFirst) {
                            loadingFooter.isVisible = false
                            pagingController.hasItems = true
                            (fragment.binding!!.d as CustomRecyclerView).adapter?.notifyDataSetChanged()
                        }
                        handleApiError(fragment.requireContext(), result.code, result.message)
                    }
                }
            }
            // The grid screen follows the same flow as type 0. Here hideLoading replaces
            // hideProgress, and errors go to the shared handleApiError.
            1 -> {
                val activity = target as TimelineGridActivity
                result as ApiResult<ResponseEntity<List<TimelineGridItemEntity>>?>
                val isFirst = (activity.dynamicNo == null)
                val loadMoreItem = activity.loadMoreItem
                val items = activity.items
                when (result.status.ordinal) {
                    0 -> {
                        val resultArray = result.data

                        resultArray?.let {
                            val nextItem = it.getData()
                            if (nextItem == null) return
                            val hasNoDataHint = it.getNextId() == "-1"
                            val isFinishPagination = it.getNextId() == "-1"
                            activity.dynamicNo = it.getNextId()
                            if (isFirst) {
                                items.clear()
                                if (nextItem.isEmpty() && hasNoDataHint) {
                                    activity.hideLoading()
                                    activity.showError(R.string.SeldeNor_string00000263.getStringRes(), true)
                                    return
                                }
                            }
                            items.addAll(nextItem)
                            if (!isFinishPagination) {
                                val dm = activity.resources.displayMetrics
                                // The fill target scales with the screen. The short side split
                                // into three gives a cell size, and the long side divided by that
                                // cell size, rounded up, gives the row count. Example: 1080x2340
                                // gives 2340 / 360 = 6.5, rounded up to 7 rows.
                                val lineCount = ceil(
                                    max(
                                        dm.widthPixels,
                                        dm.heightPixels
                                    ) / (min(dm.widthPixels, dm.heightPixels) / 3f)
                                ).toInt()

                                // There are three cells per row, so with 7 rows any count below 21
                                // requests this user's next grid page at the new cursor before
                                // anything is drawn.
                                if (items.size < (lineCount * 3)) {
                                    activity.viewModel.requestUserGridTimelineTask(
                                        activity.userNo,
                                        activity.dynamicNo
                                    )
                                    return
                                } else {
                                    activity.binding.recyclerView.setCustomRecyclerViewScrollListener(
                                        TimelineScrollListener(activity, 1)
                                    )
                                }
                            }
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                            activity.hideLoading()
                            activity.showContent()
                        }
                    }
                    // In ordinal 1 and in the error case, later pages reset loadMoreItem.hasItems
                    // so a further scroll can request again.
                    1 -> {
                        activity.hideLoading()
                        activity.showError(result.errorType!!, !isFirst)
                        if (!isFirst) {
                            loadMoreItem.hasItems = true
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        activity.hideLoading()
                        if (!isFirst) {
                            loadMoreItem.hasItems = true
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        handleApiError(activity, result.code, result.message)
                    }
                }
            }
            // In the liked-by list, sourceType serves as the paging cursor, with null meaning
            // first load. dynamicNo identifies the post and must be non-null whenever a follow-up
            // request is made.
            2 -> {
                val activity = target as TimelineLikedByActivity
                result as ApiResult<ResponseEntity<List<PostLikedUserEntity>>?>
                val isFirst = (activity.sourceType == null)
                val pagingController = activity.pagingController
                val items = activity.likedUsers
                val loadingFooter = activity.loadingFooter
                when (result.status.ordinal) {
                    0 -> {
                        val resultArray = result.data

                        resultArray?.let {
                            val nextItem = it.getData()
                            if (nextItem == null) return
                            val hasNoDataHint = it.getNextId() == "-1"
                            val isFinishPagination = it.getNextId() == "-1"
                            activity.sourceType = it.getNextId()
                            if (isFirst) {
                                items.clear()
                                if (nextItem.isEmpty() && hasNoDataHint) {
                                    activity.hideLoading()
                                    activity.showError(R.string.SeldeNor_string00000263.getStringRes(), true)
                                    return
                                }
                            }
                            items.addAll(nextItem)
                            if (!isFinishPagination) {
                                if (items.size < 4) {
                                    // This requests the next page of likers for the same post,
                                    // using the cursor stored just above.
                                    activity.viewModel.requestTimelineLikedByList(
                                        activity.dynamicNo!!,
                                        activity.sourceType
                                    )
                                    return
                                } else {
                                    activity.binding.recyclerView.setCustomRecyclerViewScrollListener(
                                        TimelineScrollListener(activity, 2)
                                    )
                                }
                            } else loadingFooter.isVisible = false
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                            activity.hideLoading()
                            activity.showContent()
                        }
                    }
                    1 -> {
                        activity.hideLoading()
                        activity.showError(result.errorType!!, !isFirst)
                        if (!isFirst) {
                            loadingFooter.isVisible = false
                            pagingController.hasItems = true
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        activity.hideLoading()
                        if (!isFirst) {
                            loadingFooter.isVisible = false
                            pagingController.hasItems = true
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        handleApiError(activity, result.code, result.message)
                    }
                }
            }
            else -> {
                // Any other type code is the notification list, which uses userId as its cursor.
                // It refills below four items and installs TimelineScrollListener with code 3.
                val activity = target as TimelineNotificationActivity
                result as ApiResult<ResponseEntity<List<TimelineNotificationEntity>>?>
                val isFirst = (activity.userId == null)
                val scrollListener = activity.scrollListener
                val items = activity.items
                val loadMoreFooter = activity.loadMoreFooter
                when (result.status.ordinal) {
                    0 -> {
                        val resultArray = result.data

                        resultArray?.let {
                            val nextItem = it.getData()
                            if (nextItem == null) return
                            val hasNoDataHint = it.getNextId() == "-1"
                            val isFinishPagination = it.getNextId() == "-1"
                            activity.userId = it.getNextId()
                            if (isFirst) {
                                items.clear()
                                if (nextItem.isEmpty() && hasNoDataHint) {
                                    activity.hideLoading()
                                    activity.showError(R.string.SeldeNor_string00000263.getStringRes(), true)
                                    return
                                }
                            }
                            items.addAll(nextItem)
                            if (!isFinishPagination) {
                                if (items.size < 4) {
                                    activity.viewModel.requestTimelineNotificationList(
                                        activity.userId
                                    )
                                    return
                                } else {
                                    activity.binding.recyclerView.setCustomRecyclerViewScrollListener(
                                        TimelineScrollListener(activity, 3)
                                    )
                                }
                            } else loadMoreFooter.isVisible = false
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                            activity.hideLoading()
                            activity.showContent()
                        }
                    }
                    // As in the other screens, later pages hide the footer and reset
                    // scrollListener.hasItems so the next scroll can load again.
                    1 -> {
                        activity.hideLoading()
                        activity.showError(result.errorType!!, !isFirst)
                        if (!isFirst) {
                            loadMoreFooter.isVisible = false
                            scrollListener.hasItems = true
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                    }
                    else -> {
                        activity.hideLoading()
                        if (!isFirst) {
                            loadMoreFooter.isVisible = false
                            scrollListener.hasItems = true
                            activity.binding.recyclerView.adapter?.notifyDataSetChanged()
                        }
                        // Errors are passed to handleApiError only after the list state has been
                        // restored.
                        handleApiError(activity, result.code, result.message)
                    }
                }
            }
        }
    }
}
