/*
 * Posts the receiver string to the lobby API as a bomb message while a loading indicator is shown.
 * Success hides loading, confirms with a toast, dismisses the activity's activeDialog and runs the
 * action's onDismiss when an action is given; failure and error hide loading and report the
 * problem while the dialog stays open.
 */
@file:JvmName("BombMessageSender")
package com.seldenor.activity.home

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import android.widget.Toast
import com.seldenor.R
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.lobby.LobbyApi
import unnamed.Status

@Suppress("FunctionName")
internal suspend fun String.sendBombMessage(activity: HomeActivity, action: AttentionMsgTask?) {
    // Blank text, such as only spaces, or text over 200 characters is rejected before any request:
    // a 201-character message shows the warning with its ## placeholder replaced by 200, and the
    // loading indicator is never shown.
    if (this.isBlank() || this.length > 200) {
        val warnTip = getStringRes(R.string.SeldeNor_string00000189).replace("##", "200")
        Toast.makeText(activity, warnTip, Toast.LENGTH_SHORT).show()
        return
    }
    activity.showLoading(false)
    val response = LobbyApi().boomMsgAdd(this).body()
    when (response.status) {
        Status.SUCCESS -> {
            activity.hideLoading()
            Toast.makeText(activity, R.string.SeldeNor_string00000188, Toast.LENGTH_SHORT).show()
            activity.activeDialog?.dismiss()
            action?.onDismiss()
        }
        Status.FAILURE -> {
            activity.hideLoading()
            activity.showErrorTip(response.tip, true)
        }
        Status.ERROR -> {
            activity.hideLoading()
            AppNavigationHelper.handleApiError(activity, response.code, response.message)
        }
    }
}

/** Sends message in the activity's lifecycle scope, for the Java send button. */
internal fun HomeActivity.launchSendBombMessage(message: String, action: AttentionMsgTask?) {
    lifecycleScope.launch { message.sendBombMessage(this@launchSendBombMessage, action) }
}
