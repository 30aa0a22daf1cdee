/*
 * Observes values for HomeActivity and handles them by kind: 0 for an ApiResult, 1 for a
 * HeartBeatEntity, and any other kind for an Int whose value is ignored. ApiResult outcomes lead
 * to navigation, a message or error handling. Heartbeats update the launcher badge, the chat tab
 * badge and the notification state.
 */
package com.seldenor.activity.home

import androidx.lifecycle.Observer
import unnamed.ApiResult
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.chat.HeartBeatEntity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout
import kotlin.NoWhenBranchMatchedException
import me.leolin.shortcutbadger.ShortcutBadger

class HomeActivityObserver(
    val activity: HomeActivity,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as ApiResult<*>
                // Loading is dismissed before every outcome. The branch follows the status enum's
                // ordinal, so reordering that enum changes which action runs, and an ordinal above
                // 2 throws.
                activity.hideLoading()
                when (result.status.ordinal) {
                    0 -> {
                        // Ordinal 0 opens login with a fade and finishes this activity, so it does
                        // not stay underneath.
                        AppNavigationHelper.openLogin(activity, null)
                        activity.overridePendingTransition(
                            R.anim.activity_alpha_in_duration_300,
                            R.anim.activity_alpha_out_duration_300
                        )
                        activity.finish()
                    }

                    1 -> {
                        activity.showErrorTip(result.message, true)
                    }

                    2 -> {
                        AppNavigationHelper.handleApiError(
                            activity,
                            result.code,
                            result.error
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val heartBeat = value as HeartBeatEntity
                val badge = heartBeat.data?.badge
                val events = heartBeat.data?.events
                if (badge != null) {
                    // The chat count goes to the launcher icon unchanged. Tab 1 shows a yellow
                    // badge only when the count is above 0 and that tab is not selected: a count
                    // of 3 while tab 0 is open shows it, while 0, or being on tab 1, removes it. A
                    // null badge leaves both untouched.
                    val badgeCount = badge.chat
                    ShortcutBadger.applyCount(
                        activity.applicationContext,
                        badgeCount
                    )
                    val hasBadge = badgeCount > 0
                    val chatTab = (activity.binding.b as TabLayout).getTabAt(1)
                    if ((activity.binding.b as TabLayout).getSelectedTabPosition() != 1 && hasBadge) {
                        if (chatTab != null) {
                            val drawable = chatTab.getOrCreateBadge() as
                                    BadgeDrawable?
                            if (drawable != null) {
                                drawable.setBackgroundColor(
                                    activity.getColor(R.color.system_yellow)
                                )
                                drawable.setVisible(true)
                            }
                        }
                    } else {
                        if (chatTab != null) {
                            chatTab.removeBadge()
                        }
                    }
                }
                if (events != null) {
                    // Events other than changeMainPic and dynamicNoticeUnread are ignored;
                    // changeMainPic runs the init request again.
                    for (event in events) {
                        val task = event.task
                        if (task != "changeMainPic") {
                            if (task == "dynamicNoticeUnread") {
                                activity.hasNewNotification = event.count > 0
                                activity.invalidateOptionsMenu()
                                activity.updateNotificationBadge(event.count)
                            }
                        } else {
                            activity.requestInit()
                        }
                    }
                }
            }

            else -> {
                // The cast throws if the value is not an Int; the number itself is not used.
                value as Int
                activity.invalidateOptionsMenu()
            }
        }
    }
}
