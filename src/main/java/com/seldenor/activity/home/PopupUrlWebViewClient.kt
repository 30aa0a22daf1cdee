/*
 * Routes popup links through the app's deep-link handler. A handled link stops the WebView load
 * and cancels the popup; any other link gets WebViewClient's default handling.
 */
package com.seldenor.activity.home

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldenor.helper.AppNavigationHelper

internal class PopupUrlWebViewClient(
	private val activity: HomeActivity,
	private val popupTask: ActivityPopupTask,
) : WebViewClient() {

	override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
		val uri = Uri.parse(url)
		if (AppNavigationHelper.handleDeepLink(activity, uri, true)) {
			//跳转进其他页面后，取消弹窗
			popupTask.dialog?.cancel()
			return true
		}
		return super.shouldOverrideUrlLoading(view, url)
	}

}
