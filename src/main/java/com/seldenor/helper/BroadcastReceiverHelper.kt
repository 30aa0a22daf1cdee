/*
 * Receives app-wide broadcasts and routes each action to screens that have registered in one
 * shared listener list. Screens call register to start getting events and unregister to stop.
 * onReceive picks a branch by the intent's action, filters the list by a marker interface, casts
 * each match to its concrete screen type and updates that screen directly. The FCM token branch
 * instead submits a background task, and the network branch shows or dismisses a snackbar on each
 * listening activity.
 */
package com.seldenor.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.ui.base.BaseActivity
import app.ui.base.RetryClickListener
import com.seldenor.R
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.activity.chat.favorability.ChatGuardianInfoActivity
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.other.SettingFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.ui.swipecard.SwipeCardItemTouchHelper.SwipeType
import com.seldenor.webservice.TaskDispatcher
import com.seldenor.webservice.api.init.task.UpdatePushTokenTask as FcmTokenTask
import com.seldenor.webservice.api.profile.ProfileEntity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.CopyOnWriteArrayList
// The screens mark which broadcasts they take with these marker interfaces.
import com.seldenor.helper.ChatMarkerD as CallSettingListener
import com.seldenor.helper.ChatMarker as HostChangeListener
import com.seldenor.helper.ReceiverListener as GuardianPhotoChangeListener
import com.seldenor.helper.ReceiverCallback as EditProfileChangeListener
import com.seldenor.helper.ChatMarkerF as GuardianActivateListener
import com.seldenor.helper.ChatMarkerJ as LikeListener
import com.seldenor.helper.ChatMarkerListener as ToMessageListPageListener
import com.seldenor.helper.ChatMarkerHandler as ToHomePageListener
import com.seldenor.helper.ChatMarkerI as NetworkChangeListener

class BroadcastReceiverHelper : BroadcastReceiver() {
    companion object {
        /**
         * CopyOnWriteArrayList makes every forEach in onReceive walk a snapshot, so a screen that
         * registers or unregisters during dispatch causes no ConcurrentModificationException.
         */
        @JvmField
        val listeners = CopyOnWriteArrayList<BaseCallback>()

        // 註冊監聽器（去除重複）
        @JvmStatic
        fun register(callback: BaseCallback) {
            // The contains check keeps each callback in the list at most once, so a screen that
            // registers twice still gets each event only once.
            if (listeners.isEmpty() || !listeners.contains(callback)) {
                listeners.add(callback)
            }
        }

        // 反註冊監聽器
        @JvmStatic
        fun unregister(callback: BaseCallback) {
            // Removing a callback that was never registered just leaves the list unchanged.
            if (listeners.isNotEmpty()) {
                listeners.remove(callback)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an intent without an action ends the call here, before any listener is
        // touched.
        val action = intent?.action ?: return
        when (action) {
            "ACTION_FCM_TOKEN_REFRESH" -> {
                val fcmToken: String? = intent.getStringExtra("OUTPUT_STRING_FCM_TOKEN")
                // While logged out, the refreshed token is dropped rather than queued, so nothing
                // is sent for it later.
                if (LoginRepository.isLoggedIn()) {
                    // The second argument is a label for the submitted task; the task carries the
                    // token, which may be null if the extra was missing.
                    TaskDispatcher.getInstance().submit(FcmTokenTask(fcmToken), "UPDATE FCM TOKEN")
                }
            }

            "ACTION_CALL_SETTING" -> {
                listeners.forEach {
                    if (it is CallSettingListener) {
                        // The cast requires that only ChatRoomActivity implements
                        // CallSettingListener, since the settings dialog is shown on its fragment
                        // manager.
                        SettingFragment().show((it as ChatRoomActivity).supportFragmentManager, "SettingFragment")
                    }
                }
            }

            "ACTION_HOST_CHANGE" -> {
                listeners.forEach {
                    if (it is HostChangeListener) {
                        (it as HomeActivity).finish()
                    }
                }
            }

            "ACTION_REFRESH_LOBBY_LIST" -> {
                listeners.forEach {
                    if (it is RefreshableCallback) {
                        // Every RefreshableCallback is refreshed, whatever its concrete type,
                        // because onRefresh is called through the interface itself.
                        it.onRefresh()
                    }
                }
            }

            "ACTION_DEVICE_LOGOUT_TASK" -> {
                intent.getStringExtra("OUTPUT_STRING_MEMBER_ID")
            }

            "ACTION_BLOCK_ADD" -> {
                // no listener handles this action
                listeners.forEach { }
            }

            "ACTION_GUARDIAN_PHOTO_CHANGE" -> {
                listeners.forEach {
                    if (it is GuardianPhotoChangeListener) {
                        // Both extras must be present, since !! throws NullPointerException when
                        // either is missing.
                        val targetId = intent.getStringExtra("OUTPUT_STRING_TARGET_ID")!!
                        val guardedFresh = intent.getStringExtra("OUTPUT_STRING_GUARDIAN_PHOTO_URL")!!
                        val activity = it as ProfileActivity
                        // Only a ProfileActivity showing the same user as the target id is
                        // updated; other open profiles ignore the event.
                        if (targetId == activity.userNo) {
                            val profileState = activity.profileLiveData
                            val profileData = activity.userData
                            // Posts a copy of userData whose guardian has the new picture; when
                            // guardian is null the copy keeps a null guardian, and userData itself
                            // is not reassigned.
                            profileState.setValue(
                                profileData.copy(
                                    guardian = profileData.guardian?.copy(pic = guardedFresh)))
                        }
                    }
                }
            }

            "ACTION_EDIT_PROFILE_CHANGE" -> {
                listeners.forEach {
                    if (it is EditProfileChangeListener) {
                        val profile = intent.getSerializableExtra("OUTPUT_PROFILE_ENTITY") as ProfileEntity?
                        val activity = it as ProfileActivity
                        // A missing or null profile extra keeps the current userData, but the
                        // screen is still rebound and shown.
                        if (profile != null) {
                            activity.userData = profile
                        }
                        activity.bindUserProfile()
                        activity.showContent()
                    }
                }
            }

            "ACTION_GUARDIAN_ACTIVATE" -> {
                listeners.forEach {
                    if (it is GuardianActivateListener) {
                        (it as ChatGuardianInfoActivity).onActionGuardianActivate()
                    }
                }
            }

            "ACTION_LIKE" -> {
                listeners.forEach {
                    if (it is LikeListener) {
                        val userNo = intent.getStringExtra("OUTPUT_STRING_USER_NO")
                        val fragment = it as CardFragment
                        // Only the top card, index 0, is checked; with an empty users list
                        // getOrNull returns null and nothing happens.
                        val swiped = fragment.users.getOrNull(0)
                        if (swiped != null && swiped.userNo == userNo) {
                            swiped.markAttention()
                            // A null cardLayoutManager skips the swipe, although the card has
                            // already been marked.
                            fragment.cardLayoutManager?.trySwipe(SwipeType.SELECT_RIGHT)
                        }
                    }
                }
            }

            "ACTION_REFRESH_PROFILE" -> {
                listeners.forEach {
                    if (it is DataChangeCallback) {
                        it.onDataChanged()
                    }
                }
            }

            "ACTION_TO_MESSAGE_LIST_PAGE" -> {
                listeners.forEach {
                    // Tab index 1 is the message list; getTabAt returns null for a missing tab, so
                    // select is skipped.
                    if (it is ToMessageListPageListener) {
                        ((it as HomeActivity).binding.b as TabLayout).getTabAt(1)?.select()
                    }
                }
            }

            "ACTION_TO_HOME_PAGE" -> {
                listeners.forEach {
                    // Tab index 0 is the home page.
                    if (it is ToHomePageListener) {
                        ((it as HomeActivity).binding.b as TabLayout).getTabAt(0)?.select()
                    }
                }
            }

            "ACTION_NETWORK_CHANGE" -> {
                listeners.forEach {
                    if (it is NetworkChangeListener) {
                        val activity = it as BaseActivity
                        val connectivityManager: ConnectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return@forEach
                        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
                        // Counts as offline when there is no active network, or it is not both
                        // available and connected or connecting; for example, isAvailable true
                        // with isConnectedOrConnecting false counts as offline.
                        if (networkInfo == null || !(networkInfo.isAvailable && networkInfo.isConnectedOrConnecting)) {
                            // The snackbar is shown only when the activity's own network error
                            // view is missing or not visible, so the two offline indicators never
                            // appear together.
                            if (activity.networkErrorView == null || activity.networkErrorView?.visibility != View.VISIBLE) {
                                val view: View = activity.findViewById(android.R.id.content)
                                // LENGTH_INDEFINITE keeps the bar on screen until the online
                                // branch dismisses it, and each offline broadcast replaces the
                                // stored reference with a new snackbar.
                                activity.snackbar = Snackbar.make(
                                    view,
                                    activity.getString(R.string.SeldeNor_string00000117),
                                    Snackbar.LENGTH_INDEFINITE
                                )
                                val snackbarView = activity.snackbar!!.view
                                snackbarView.setBackgroundColor(activity.resources.getColor(R.color.transparent1))
                                // Tapping anywhere on the bar runs RetryClickListener for this
                                // activity.
                                snackbarView.setOnClickListener(RetryClickListener(activity, 0))
                                val textView = snackbarView.findViewById<TextView>(R.id.snackbar_text)
                                textView.setTextColor(activity.resources.getColor(R.color.white))
                                textView.gravity = Gravity.CENTER
                                textView.textSize = 16f
                                activity.snackbar?.show()
                            }
                        } else {
                            // Only a snackbar that is still showing is dismissed; a null or
                            // already hidden one is left alone.
                            if (activity.snackbar?.isShown == true) {
                                activity.snackbar?.dismiss()
                            }
                        }
                    }
                }
            }
        }
    }
}
