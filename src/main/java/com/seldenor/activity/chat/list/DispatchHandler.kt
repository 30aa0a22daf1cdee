/*
 * Runs one of several message-driven jobs on a Looper, and the job is chosen by kind, which is
 * fixed at construction. The jobs are a banner auto-scroller, three playback progress tickers
 * and dialog button dispatch; the broadcast-delivery and media3 codec bodies that the shrinker
 * merged in are left out. Each branch casts target to the type it needs, so kind and target must
 * match or handleMessage throws ClassCastException. The scroller and the tickers re-post message
 * 0 to themselves, so one initial send starts a repeating loop.
 */
package com.seldenor.activity.chat.list

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.R
import com.seldenor.activity.home.boom.BoomVoiceMsgFragment
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.helper.AppNavigationHelper
import java.lang.ref.WeakReference
import java.util.Locale

/** Handler whose behaviour is selected by [kind]; [target] holds the object it works on. */
@Suppress("UNCHECKED_CAST")
class DispatchHandler : Handler {
    /**
     * Selects the handleMessage branch: 0 to 5 pick specific jobs, and any other value runs the
     * codec branch.
     */
    @JvmField
    val kind: Int

    /**
     * The object the chosen branch works on, with its type set by kind: a WeakReference to a
     * dialog for kind 4, and a CodecWrapper for any kind outside 0 to 5.
     */
    @JvmField
    var target: Any? = null

    /**
     * Creates the dialog-dispatch handler on the current thread's Looper, and target stays null
     * until it is assigned.
     */
    constructor() : super() {
        kind = 4
    }

    /**
     * Binds the handler to the given looper, so handleMessage runs on that looper's thread.
     */
    constructor(target: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /** Opens the chat room with userNo from the profile screen this handler works for (kind 3). */
    fun dispatchChatActivity(userNo: String?) {
        AppNavigationHelper.openChatRoom(target as ProfileActivity, userNo)
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                // Only message 0 drives the banner, and the fragment must be non-null or the !!
                // throws.
                val chatListFragment = target as ChatListFragment?
                if (msg.what != 0) {
                    return
                }
                // unreadCount serves as the banner index and wraps around. With 3 items and
                // unreadCount 2, the increment gives 3, which is not below 3, so it resets to 0
                // and scrolls back to the first item.
                if (chatListFragment!!.bannerItems.isNotEmpty()) {
                    val chatListRecyclerView = chatListFragment.rootView
                        ?.findViewById<RecyclerView>(R.id.adapterHomeBanner_bannerRecyclerView)
                    if (chatListRecyclerView != null) {
                        chatListRecyclerView.smoothScrollToPosition(
                            if (++chatListFragment.unreadCount < chatListFragment.bannerItems.size)
                                chatListFragment.unreadCount else {
                                chatListFragment.unreadCount = 0
                                0
                            })
                    }
                }
                // Rescheduled even when there are no banner items, so the loop keeps running every
                // 6 seconds.
                sendEmptyMessageDelayed(0, 6000)
            }
            1 -> {
                val boomVoiceMsgFragment = target as BoomVoiceMsgFragment?
                if (msg.what != 0) {
                    return
                }
                // The current position divided by 1000 is split into minutes and seconds, so 125000
                // gives 125, which is shown as 02:05.
                val totalDuration = boomVoiceMsgFragment!!.exoPlayer.currentPosition / 1000
                val minutes = totalDuration / 60
                val seconds = totalDuration % 60

                (boomVoiceMsgFragment.binding!!.progressBar as ProgressBar).progress =
                    ((boomVoiceMsgFragment.exoPlayer.currentPosition.toFloat()/ boomVoiceMsgFragment.exoPlayer.duration.toFloat()) *100).toInt()

                // Update the TextView with the minutes and seconds
                val formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                (boomVoiceMsgFragment.binding!!.timeText as TextView).text = formattedTime
                // Ticks again every 500 ms only while isPlaying is true, and once it is false the
                // loop stops until message 0 is sent again.
                if (boomVoiceMsgFragment.exoPlayer.isPlaying) sendEmptyMessageDelayed(0, 500)
            }
            2 -> {
                val editProfileFragment = target as EditProfileFragment?
                if (msg.what != 0) {
                    return
                }
                // Same ticker as kind 1, applied to the edit-profile fragment's binding.
                val totalDuration = editProfileFragment!!.exoPlayer.currentPosition / 1000
                val minutes = totalDuration / 60
                val seconds = totalDuration % 60

                // Progress is the position as a percentage of the duration, so 30000 of 120000 sets
                // it to 25.
                editProfileFragment.binding!!.fragmentEditProfileVoiceInfoProgressBar.progress =
                    ((editProfileFragment.exoPlayer.currentPosition.toFloat()/ editProfileFragment.exoPlayer.duration.toFloat()) *100).toInt()

                // Update the TextView with the minutes and seconds
                val formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                editProfileFragment.binding!!.fragmentEditProfileVoiceInfoDurationTextView.text = formattedTime
                if (editProfileFragment.exoPlayer.isPlaying) sendEmptyMessageDelayed(0, 500)
            }
            3 -> {
                val editProfileFragment = target as ProfileActivity?
                if (msg.what != 0) {
                    return
                }
                // Same ticker again, on the profile screen's voice row.
                val totalDuration = editProfileFragment!!.player!!.currentPosition / 1000
                val minutes = totalDuration / 60
                val seconds = totalDuration % 60

                editProfileFragment.binding.activityProfileVoiceInfoProgressBar.progress =
                    ((editProfileFragment.player!!.currentPosition.toFloat()/ editProfileFragment.player!!.duration.toFloat()) *100).toInt()

                // Update the TextView with the minutes and seconds
                val formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                editProfileFragment.binding.activityProfileVoiceInfoDurationTextView.text = formattedTime
                if (editProfileFragment.player!!.isPlaying) sendEmptyMessageDelayed(0, 500)
            }
            4 -> {
                // For button messages the listener arrives in obj, and the dialog passed to
                // onClick comes from a WeakReference, so it may be null.
                when (msg.what) {
                    // The DialogInterface button constants are negative, so they never clash with
                    // the dismiss code 1.
                    DialogInterface.BUTTON_NEUTRAL,
                    DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_POSITIVE ->
                        (msg.obj as DialogInterface.OnClickListener)
                            .onClick((target as WeakReference<*>).get() as DialogInterface?, msg.what)

                    1 /* Dismiss.*/ -> (msg.obj as DialogInterface).dismiss()
                }
            }
        }
    }
}
