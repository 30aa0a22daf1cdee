/*
 * Handles three kinds of callback, chosen by kind: 0 applies a freshly loaded InitEntity to
 * HomeActivity, 1 passes a media URL to the activity's exoPlayer, and any other kind opens a link
 * string taken from a CustomRecyclerView. The InitEntity path updates the notification flag, the
 * points and the profile tab image. It can also select the starting tab, but only on the first
 * result after isResumed is set. It then picks at most one startup popup in a fixed priority
 * order, runs it and empties dialogQueue, while readTimestamp supplies stored times for the
 * once-per-day checks.
 */
package com.seldenor.activity.home

import android.content.SharedPreferences
import android.net.Uri
import android.view.KeyEvent
import android.widget.ImageView
import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.isFemaleGender
import com.seldenor.webservice.api.init.InitEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import config.JsonConfig
import androidx.media3.common.MediaItem as MediaItemUtils
import utils.AppUtils

/**
 * target and kind are fixed at construction, and invoke casts target and value to the types its
 * branch expects, so a mismatched pair fails with ClassCastException instead of being skipped.
 */
class HomeCallback(val target: KeyEvent.Callback, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as HomeActivity
                val initEntity = value as InitEntity?
                if (initEntity == null) {
                    return
                }
                activity.hasNewNotification = initEntity.dynamicNoticeUnRead > 0
                val initPoint = initEntity.point
                // A missing point is passed on as 0.
                AppSettingsState.refreshState.setValue(initPoint ?: 0)
                // Tab 4 of the TabLayout holds the profile image; if that tab or its custom view
                // has no such ImageView, the picture load is skipped.
                val profileTab = (activity.binding.b as TabLayout).getTabAt(4)
                val profileImageView = profileTab?.customView?.findViewById<ImageView>(
                    R.id.viewTabProfile_imageView
                )
                if (profileImageView != null) {
                    Glide.with(activity)
                        .load(initEntity.pic)
                        .transition(DrawableTransitionOptions().crossFade())
                        .transform(CircleCrop())
                        .into(profileImageView)
                }
                // isResumed works as a one-shot flag and is cleared here, so only the first
                // InitEntity after it is set can move the selection; with 5 tabs, a defaultIndex
                // of 2 selects the third tab, while -1 or 5 is ignored.
                if (activity.isResumed) {
                    activity.isResumed = false
                    val defaultIndex = initEntity.defaultIndex
                    if (defaultIndex >= 0 && defaultIndex < (activity.binding.b as TabLayout).tabCount) {
                        activity.initialTabIndex = defaultIndex
                        val tabAt = (activity.binding.b as TabLayout).getTabAt(defaultIndex)
                        if (tabAt != null) {
                            tabAt.select()
                        }
                    }
                }
                activity.invalidateOptionsMenu()
                activity.updateNotificationBadge(initEntity.dynamicNoticeUnRead)
                val loginRepo = LoginRepository
                val dialogQueue = activity.dialogQueue
                // Popups are chosen only when nothing is queued or showing, so a repeated init
                // result cannot stack a second popup. The order is: activity popup, attention
                // message, upload picture, upload real picture, stars confirmation, then boom
                // jump.
                if (dialogQueue.isEmpty() && activity.activeDialog?.isShowing != true) {
                    val activityPopup = initEntity.activityPopup
                    if (activityPopup != null && activityPopup.show) {
                        dialogQueue.add(ActivityPopupTask(activity, initEntity.activityPopup))
                    } else {
                        val loginInfo = loginRepo.loginInfo
                        val gender = loginInfo?.sex
                        // jumpAttentionMsg is compared with true, so null counts as false.
                        if (gender != null && gender.isFemaleGender() && initEntity.jumpAttentionMsg == true) {
                            dialogQueue.add(AttentionMsgTask(activity, initEntity))
                        } else {
                            // Only the first popup whose conditions hold gets queued
                            var queued = false
                            if (initEntity.jumpUploadPic) {
                                // A zero in-memory timestamp is replaced by the stored preference,
                                // and readTimestamp also gives 0 for an absent key.
                                var uploadTs = JsonConfig.uploadPicTs
                                if (uploadTs == 0L) {
                                    uploadTs = readTimestamp("SHOW_UPLOAD_PIC_TS")
                                }
                                if (HomeActivity.isDifferentDay(
                                        uploadTs,
                                        System.currentTimeMillis()
                                    ) && dialogQueue.none { it is UploadPicAction }
                                ) {
                                    dialogQueue.add(UploadPicAction(activity))
                                    queued = true
                                }
                            }
                            // Checked only when the upload-picture popup was not queued, so one
                            // pass queues at most one popup.
                            if (!queued && initEntity.jumpUploadRealPic == true) {
                                var realTs = JsonConfig.uploadRealPicTs
                                if (realTs == 0L) {
                                    realTs = readTimestamp("SHOW_UPLOAD_REAL_PIC_TS")
                                }
                                if (HomeActivity.isDifferentDay(
                                        realTs,
                                        System.currentTimeMillis()
                                    )
                                ) {
                                    dialogQueue.add(UploadRealPicAction(activity))
                                    queued = true
                                }
                            }
                            if (!queued) {
                                if (initEntity.jumpStars) {
                                    dialogQueue.add(ConfirmDialogAction(activity))
                                } else {
                                    val boomGender = loginRepo.loginInfo?.sex
                                    // The boom popup needs a known female login and a
                                    // boomJumpEntity, and its jump flag and the day check on
                                    // SHOW_BOOM_TS must both hold.
                                    if (boomGender != null && boomGender.isFemaleGender() && initEntity.boomJumpEntity != null) {
                                        val boomEntity = initEntity.boomJumpEntity
                                        val calendar = Calendar.getInstance()
                                        var boomTs = JsonConfig.boomTs
                                        if (boomTs == 0L) {
                                            boomTs = readTimestamp("SHOW_BOOM_TS")
                                        }
                                        calendar.setTimeInMillis(boomTs)
                                        if (boomEntity.jump) {
                                            var boomTs2 = JsonConfig.boomTs
                                            if (boomTs2 == 0L) {
                                                boomTs2 = readTimestamp("SHOW_BOOM_TS")
                                            }
                                            if (HomeActivity.isDifferentDay(
                                                    boomTs2,
                                                    System.currentTimeMillis()
                                                )
                                            ) {
                                                // With close set, the current time is written to
                                                // JsonConfig and to preferences, so later day checks
                                                // compare against this moment, even after a restart.
                                                if (boomEntity.close) {
                                                    JsonConfig.boomTs = System.currentTimeMillis()
                                                    AppUtils.putLongPreference(
                                                        "SHOW_BOOM_TS",
                                                        JsonConfig.boomTs
                                                    )
                                                }
                                                dialogQueue.add(
                                                    BoomJumpTask(
                                                        activity,
                                                        initEntity
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the head of the queue is performed, and the queue is then cleared, so
                    // nothing else waits behind it.
                    val first = dialogQueue.peekFirst() as HomeAction?
                    if (first != null) {
                        first.perform()
                    }
                    if (!dialogQueue.isEmpty()) {
                        dialogQueue.clear()
                    }
                }
            }

            1 -> {
                val activity = target as HomeActivity
                val url = value as String
                // A non-empty URL becomes a media item for the player; an empty string takes the
                // other player call instead.
                if (url.length > 0) {
                    activity.exoPlayer.setMediaItem(MediaItemUtils.fromUri(url))
                    activity.exoPlayer.prepare()
                    activity.exoPlayer.setPlayWhenReady(true)
                } else {
                    activity.exoPlayer.stop()
                }
            }

            else -> {
                // Every kind other than 0 or 1 lands here, for example 2. The string is parsed as
                // a Uri and handed to handleDeepLink with the recycler's context.
                val recyclerView = target as CustomRecyclerView
                val dynamicsLinkInfo = value as String
                AppNavigationHelper.handleDeepLink(recyclerView.context, Uri.parse(dynamicsLinkInfo), false)
            }
        }
    }

    /**
     * Reads from the holder that a_2.b() returns, after calling d() on it. A null preferences
     * object and an absent key both give 0, which callers treat as not yet recorded.
     */
    private fun readTimestamp(key: String): Long {
        val holder = a_2.b()
        holder.d()
        val preferences = holder.c as SharedPreferences?
        return preferences?.getLong(key, 0L) ?: 0L
    }
}
