/*
 * Handles item clicks from the timeline screens as a two-argument callback that gets the clicked
 * entity and an action string. The kind given at construction picks the screen and decides how the
 * activity and the entity are cast, so a handler must be built with the kind that matches its host
 * activity, or the casts throw ClassCastException. Photo and row clicks open a user profile or a
 * timeline detail through AppNavigationHelper, and kind 0 just finishes the post screen.
 */
package com.seldenor.activity.timeline

import androidx.compose.foundation.u_2
import androidx.compose.material3.q3_2
import androidx.compose.ui.graphics.layer.a_2
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.dynamic.TimelineGridItemEntity
import com.seldenor.webservice.api.dynamic.TimelineLikeItemEntity
import com.seldenor.webservice.api.dynamic.TimelineNotificationItemEntity
import com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity
import android.content.DialogInterface

class TimelineActionHandler(
    private val activity: BaseActivity,
    private val kind: Int
) : Function2<Any, Any, Unit> {

    override fun invoke(param1: Any, param2: Any) {
        when (kind) {
            // Both arguments are ignored here.
            KIND_POST -> (activity as PostActivity).finish()

            KIND_DETAIL -> {
                val detailActivity = activity as TimelineDetailActivity
                val item = param1 as TimelineReplyItemEntity
                val action = param2 as String
                if (action == "ACTION_CLICK_PHOTO") {
                    // Replies without a user number do not open a profile.
                    if (!item.userNo.isNullOrEmpty()) {
                        AppNavigationHelper.openProfile(detailActivity, item.userNo)
                    }
                }
            }

            KIND_GRID -> {
                val gridActivity = activity as TimelineGridActivity
                val item = param1 as TimelineGridItemEntity
                val action = param2 as String
                // Other actions do nothing; a photo click needs dynamicNo to be non-null or the !!
                // throws.
                when (action) {
                    "ACTION_CLICK_PHOTO" -> AppNavigationHelper.openTimelineDetail(gridActivity, item.dynamicNO!!)
                    "ACTION_DELETE_CLICK" -> a_2(
                        gridActivity,
                        getStringRes(R.string.SeldeNor_string00000395) + "\n",
                        null,
                        0,
                        getStringRes(R.string.SeldeNor_string00000006),
                        getStringRes(R.string.SeldeNor_string00000052),
                        null,
                        u_2(12, gridActivity, item) as (DialogInterface, String) -> Unit,
                        q3_2(27),
                        null
                    )
                }
            }

            KIND_LIKED_BY -> {
                val likedActivity = activity as TimelineLikedByActivity
                val item = param1 as TimelineLikeItemEntity
                val action = param2 as String
                // The liked-by list opens the profile on either a photo click or a whole-row
                // click, but never for an entry without a user number.
                if (action == "ACTION_CLICK_PHOTO" || action == "ACTION_CLICK_ITEM_VIEW") {
                    if (!item.userNo.isNullOrEmpty()) {
                        AppNavigationHelper.openProfile(likedActivity, item.userNo)
                    }
                }
            }

            else -> {
                // Every kind outside 0 to 3, such as the 4 used by TimelineNotificationActivity,
                // ends up here.
                val notificationActivity = activity as TimelineNotificationActivity
                val item = param1 as TimelineNotificationItemEntity
                val action = param2 as String
                // A null dynamicNo is passed on as an empty string instead of throwing; photo
                // clicks and unlisted actions do nothing.
                when (action) {
                    "ACTION_CLICK_MAIN_VIEW" -> AppNavigationHelper.openTimelineDetail(
                        notificationActivity, item.dynamicNO ?: ""
                    )

                    "ACTION_CLICK_PHOTO" -> Unit
                }
            }
        }
    }

    companion object {
        private const val KIND_POST = 0
        private const val KIND_DETAIL = 1
        private const val KIND_GRID = 2
        private const val KIND_LIKED_BY = 3
    }
}
