/*
 * Reloads a timeline list when the recycler asks for a refresh, picking the activity and the
 * request by the kind fixed at construction. Each branch acts only when initRefresh is true. It
 * clears the recycler's custom scroll listener, shows the footer if the screen has one, and calls
 * the view model's list request with the activity's current keys.
 */
package com.seldenor.activity.timeline

import app.ui.base.BaseActivity
import com.seldenor.ui.CustomRecyclerView
import app.ui.common.RecyclerToggleListener

class TimelineScrollListener(
    private val activity: BaseActivity,
    private val kind: Int
) : RecyclerToggleListener {

    /**
     * When initRefresh is false, no branch does anything.
     */
    override fun setScrollable(recyclerView: CustomRecyclerView, initRefresh: Boolean) {
        when (kind) {

            DEFAULT_KIND -> {
                if (initRefresh) {
                    val detailActivity = activity as TimelineDetailActivity
                    // The listener is cleared before the request in every branch; dynamicNo must
                    // be non-null here or the !! throws.
                    recyclerView.setCustomRecyclerViewScrollListener(null)

                    detailActivity.headerItem.showFooter = true
                    detailActivity.viewModel.requestTimelineDetailReplyListTask(
                        detailActivity.dynamicNo!!, detailActivity.message
                    )
                }
            }

            KIND_USER_GRID_TIMELINE -> {
                if (initRefresh) {
                    val gridActivity = activity as TimelineGridActivity
                    recyclerView.setCustomRecyclerViewScrollListener(null)
                    // This screen has no footer step, and userNo and dynamicNo go to the request
                    // without a null check.
                    gridActivity.viewModel.requestUserGridTimelineTask(
                        gridActivity.userNo, gridActivity.dynamicNo
                    )
                }
            }

            KIND_LIKED_BY_LIST -> {
                if (initRefresh) {
                    val likedActivity = activity as TimelineLikedByActivity
                    recyclerView.setCustomRecyclerViewScrollListener(null)

                    likedActivity.loadingFooter.showFooter = true
                    // dynamicNo must be non-null, while sourceType is passed as it stands.
                    likedActivity.viewModel.requestTimelineLikedByList(
                        likedActivity.dynamicNo!!, likedActivity.sourceType
                    )
                }
            }

            else -> {
                // Any kind other than 0, 1 or 2 targets TimelineNotificationActivity and repeats
                // the footer and listener reset from its onRefresh, but does not reset the
                // delegate or notify the adapter.
                if (initRefresh) {
                    val notificationActivity = activity as TimelineNotificationActivity
                    recyclerView.setCustomRecyclerViewScrollListener(null)

                    notificationActivity.loadMoreFooter.showFooter = true
                    notificationActivity.viewModel.requestTimelineNotificationList(
                        notificationActivity.userId
                    )
                }
            }

        }
    }

    companion object {
        private const val DEFAULT_KIND = 0
        private const val KIND_USER_GRID_TIMELINE = 1
        private const val KIND_LIKED_BY_LIST = 2
    }
}
