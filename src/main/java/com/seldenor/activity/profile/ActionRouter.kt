/*
 * Follows the "show more" link of a like cooldown notice: app links go through the deep-link
 * handler, any other address opens in the web view.
 */
package com.seldenor.activity.profile

import android.content.Context
import android.net.Uri
import com.seldenor.helper.AppNavigationHelper

object ActionRouter {

    fun route(context: Context, action: String?) {
        if (action.isNullOrEmpty()) return
        val uri = Uri.parse(action)
        if (uri.scheme == "http" || uri.scheme == "https") {
            AppNavigationHelper.openWebView(context, action, false)
        } else {
            AppNavigationHelper.handleDeepLink(context, uri, false)
        }
    }
}
