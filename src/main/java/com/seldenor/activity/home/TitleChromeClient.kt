/*
 * Copies a loaded page's title to its host: kind 0 casts the host to AlertDialogBuilder, and any
 * other kind casts it to WebViewActivity.
 */
package com.seldenor.activity.home

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.seldenor.activity.other.WebViewActivity
import dialog.AlertDialogBuilder
internal class TitleChromeClient(private val host: Any, private val kind: Int) : WebChromeClient() {
	
	override fun onReceivedTitle(view: WebView?, title: String?) {
		when (kind) {
			0 -> {
				super.onReceivedTitle(view, title)
				// The title is set only when it is neither null nor empty; a host of the wrong type
				// throws ClassCastException at the cast.
				if (!title.isNullOrEmpty()) {
					(host as AlertDialogBuilder).setTitle(title)
				}
			}
			
			else -> {
				super.onReceivedTitle(view, title)
				if (!title.isNullOrEmpty()) {
					(host as WebViewActivity).setTitle(title)
				}
			}
		}
	}
	
}
