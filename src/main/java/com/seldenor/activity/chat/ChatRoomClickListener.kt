/*
 * Handles clicks for the chat room's controls, choosing the behaviour from the action code given
 * at construction. Many branches first clear input focus and hide the keyboard before opening
 * another surface. Dialogs, the gift panel and message loading run as coroutines in the activity's
 * lifecycle scope, so they end with the activity. Branch 8 builds a gift-count popup by hand and
 * wires each count view to a PopupItemClickListener with its own index.
 */
package com.seldenor.activity.chat

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.ui.text.m_2
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.call.CallPointEntity
import com.seldenor.webservice.api.chat.PPL
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import audio.recorder.AudioRecorderHelper
import display.DensityUtil
import views.ViewFinder
class ChatRoomClickListener(
    val action: Int,
    val activity: ChatRoomActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Call type 1. Without a valid email on the login, the call starts directly; otherwise
            // the call dialog task runs instead.
            0 -> {
                activity.binding.inputEdit.clearFocus()
                activity.hideKeyboard()
                if (!LoginRepository.hasValidEmail()) {
                    AppNavigationHelper.startCall(activity, 1, activity.userNo)
                } else {
                    activity.lifecycleScope.launch {
                        showCallDialogTask(activity, 1)
                    }
                }
            }

            1 -> {
                // A restricted user whose chat setting entity exists sees the privilege dialog and
                // sends nothing. If that entity is null, sending goes ahead as usual.
                if (activity.viewModel.isRestricted()) {
                    val entity: CallPointEntity.SettingEntity? = activity.userInfo?.settingHoney?.chat
                    if (entity != null) {
                        activity.lifecycleScope.launch {
                            showPrivilegeDialogTask(activity)
                        }
                        return
                    }
                }
                val editContent: String = activity.binding.inputEdit.text.toString()
                // Despite its name, isBlank is true when the text has visible content. Only then
                // is the text sent and the field cleared, so whitespace-only input stays in the
                // box.
                val isBlank: Boolean = editContent.isNotBlank()
                if (isBlank) {
                    activity.requestSendTextTask(editContent)
                    activity.binding.inputEdit.setText("")
                }
            }

            2 -> {
                activity.binding.inputEdit.clearFocus()
                activity.hideKeyboard()
                // The container is shown at once, and the panel task runs afterwards in the
                // lifecycle scope.
                activity.binding.activityChatRoomGiftMainContainer.setVisible()
                activity.lifecycleScope.launch {
                    showGiftPanelTask(activity)
                }
            }

            3 -> {
                // Each click launches its own load, so repeated clicks start separate loads.
                activity.lifecycleScope.launch {
                    loadMessagesTask(activity)
                }
            }

            // Same flow as action 0, but with call type 2.
            4 -> {
                activity.binding.inputEdit.clearFocus()
                activity.hideKeyboard()
                if (!LoginRepository.hasValidEmail()) {
                    AppNavigationHelper.startCall(activity, 2, activity.userNo)
                } else {
                    activity.lifecycleScope.launch {
                        showCallDialogTask(activity, 2)
                    }
                }
            }

            5 -> {
                // Recording starts only through the permission helper, which receives a
                // ChatRoomViewUpdater of kind 0 as its callback.
                AudioRecorderHelper.ensureRecordPermission(activity) { ChatRoomViewUpdater(0, activity).invoke(it) }
            }

            6 -> {
                AppNavigationHelper.openVipPurchase(activity)
            }

            7 -> {
                // Hides the action sheet through its behaviour state rather than its view
                // visibility.
                BottomSheetBehavior.from(activity.binding.actionLayout).state = BottomSheetBehavior.STATE_HIDDEN
            }

            8 -> {
                // Inflated without a parent, so the popup's own 100 by 260 dp size sets its
                // dimensions.
                val sendCountView: View = activity.layoutInflater.inflate(
                    R.layout.view_popup_window_chat_gift_send_count, null, false
                )
                // Every count view is required. A missing id throws with the resource name, which
                // points to the layout at fault.
                val number100TextView: TextView = ViewFinder.findChildView(
                    R.id.viewMenuChatGiftSendCountItem_number100TextView, sendCountView
                ) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: " + sendCountView.resources.getResourceName(
                        R.id.viewMenuChatGiftSendCountItem_number100TextView
                    )
                )
                val number10TextView: TextView = ViewFinder.findChildView(
                    R.id.viewMenuChatGiftSendCountItem_number10TextView, sendCountView
                ) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: " + sendCountView.resources.getResourceName(
                        R.id.viewMenuChatGiftSendCountItem_number10TextView
                    )
                )
                val number1TextView: TextView = ViewFinder.findChildView(
                    R.id.viewMenuChatGiftSendCountItem_number1TextView, sendCountView
                ) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: " + sendCountView.resources.getResourceName(
                        R.id.viewMenuChatGiftSendCountItem_number1TextView
                    )
                )
                val number20TextView: TextView = ViewFinder.findChildView(
                    R.id.viewMenuChatGiftSendCountItem_number20TextView, sendCountView
                ) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: " + sendCountView.resources.getResourceName(
                        R.id.viewMenuChatGiftSendCountItem_number20TextView
                    )
                )
                val number50TextView: TextView = ViewFinder.findChildView(
                    R.id.viewMenuChatGiftSendCountItem_number50TextView, sendCountView
                ) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: " + sendCountView.resources.getResourceName(
                        R.id.viewMenuChatGiftSendCountItem_number50TextView
                    )
                )
                // The inflated root must be a LinearLayout, or this cast throws.
                val sendCountLayout: LinearLayout = sendCountView as LinearLayout
                // m_2 bundles the root and the five count views and is shared by every item
                // listener.
                val viewMenuChatGiftSendCount = m_2(
                    sendCountLayout, number100TextView, number10TextView,
                    number1TextView, number20TextView, number50TextView
                )
                val popupWindow = PopupWindow(
                    sendCountLayout, DensityUtil.dip2px(100, activity),
                    DensityUtil.dip2px(260, activity)
                )
                popupWindow.isOutsideTouchable = true
                popupWindow.elevation = 5f
                val anchorView: View = activity.binding.searchLayout
                // Both offsets equal 8 dp, shifting the popup left and up from the search layout's
                // bottom-start corner. At density 2, that is -16 px on each axis.
                val paddingTop: Int = 8.dpToPx()
                val paddingLeft: Int = -paddingTop
                popupWindow.showAsDropDown(
                    anchorView,
                    paddingLeft,
                    -paddingTop,
                    Gravity.START
                )
                // Indexes 0 to 4 belong to the 1, 10, 20, 50 and 100 views, in that order.
                val clickListenerSmall = PopupItemClickListener(activity,
                    viewMenuChatGiftSendCount, popupWindow, 0
                )
                number1TextView.setOnClickListener(clickListenerSmall)
                val clickListenerTen = PopupItemClickListener(activity,
                    viewMenuChatGiftSendCount, popupWindow, 1
                )
                number10TextView.setOnClickListener(clickListenerTen)
                val clickListenerTwenty = PopupItemClickListener(activity,
                    viewMenuChatGiftSendCount, popupWindow, 2
                )
                number20TextView.setOnClickListener(clickListenerTwenty)
                val clickListenerFifty = PopupItemClickListener(activity,
                    viewMenuChatGiftSendCount, popupWindow, 3
                )
                number50TextView.setOnClickListener(clickListenerFifty)
                val clickListenerHundred = PopupItemClickListener(activity,
                    viewMenuChatGiftSendCount, popupWindow, 4
                )
                number100TextView.setOnClickListener(clickListenerHundred)
            }

            9 -> {
                AppNavigationHelper.showDialog(activity)
            }

            10 -> {
                // Focus and keyboard are cleared before the camera opens.
                activity.binding.inputEdit.clearFocus()
                activity.hideKeyboard()
                activity.imageIntentUtil.openCamera()
            }

            11 -> {
                // The picture URL falls back to an empty string when the user info, its pic or its
                // x400 field is null.
                val no: String = activity.userNo
                var x400: String = ""
                val pic: PPL.Pic? = activity.userInfo?.pic
                val picUrl: String? = pic?.x400
                if (picUrl != null) {
                    x400 = picUrl
                }
                AppNavigationHelper.openGuardianInfo(activity, no, x400)
            }

            12 -> {
                activity.finish()
            }
            13 -> {
                activity.binding.inputEdit.clearFocus()
                activity.hideKeyboard()
                // Restricted users go through the image permission path, and everyone else goes
                // through the media permission path.
                if (activity.viewModel.isRestricted()) {
                    activity.imageIntentUtil.ensureImagePermission()
                } else {
                    activity.imageIntentUtil.ensureMediaPermission()
                }
            }
            else -> {
                // Any other code, including 14 and higher, opens the video camera.
                activity.binding.inputEdit.clearFocus()
                activity.hideKeyboard()
                activity.imageIntentUtil.openVideoCamera()
            }
        }
    }
}
