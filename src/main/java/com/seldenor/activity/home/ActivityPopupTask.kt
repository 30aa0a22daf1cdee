/*
 * Shows init-provided web content in a cancellable dialog and writes a timestamp on dismissal.
 * perform loads data.webUrl with a TitleChromeClient copying page titles onto the builder and a
 * PopupUrlWebViewClient catching deep links. It then keeps the shown dialog so that client can
 * cancel it.
 */
package com.seldenor.activity.home

import android.graphics.drawable.InsetDrawable
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.R
import com.seldenor.util.extension.dpToPx
import com.seldenor.webservice.api.init.ActivityPopupEntity
import dialog.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as AppDialog
import ui.DialogStyle
import utils.AppUtils
import views.ViewFinder as ViewLookup
internal class ActivityPopupTask(private val activity: HomeActivity, private val data: ActivityPopupEntity) : HomeAction(activity) {

	/**
	 * Null until perform has shown the dialog; PopupUrlWebViewClient reads it to cancel the popup.
	 */
	var dialog: AppDialog? = null

	override fun perform() {
		val dialogBuilder = AlertDialogBuilder(activity)
		val inflater = activity.layoutInflater
		val view = inflater.inflate(R.layout.dialog_webview, null, false)
		val webView = ViewLookup.findChildViewById(R.id.dialogWebView_webView, view) as WebView?
			?: throw NullPointerException(
				"Missing required view with ID: " + view.resources.getResourceName(R.id.dialogWebView_webView)
			)
		DialogStyle(16)
		val dialog = dialogBuilder.apply {
			setView(view as ConstraintLayout)
			setCancelable(true)
			webView.settings.javaScriptEnabled = true
			// Inside apply, this is the builder, which matches what kind 0 of TitleChromeClient
			// casts its host to.
			webView.webChromeClient = TitleChromeClient(this, 0)
			webView.webViewClient = PopupUrlWebViewClient(activity, this@ActivityPopupTask)
			webView.loadUrl(data.webUrl)
			setOnCancelListener(DialogCancelListener(this@ActivityPopupTask))
		}.show()

		dialog.window?.setBackgroundDrawable(R.drawable.bg_transparent_round_16.let { drawable ->
			InsetDrawable(
				androidx.core.content.ContextCompat.getDrawable(activity, drawable),
				16.dpToPx(),
				0,
				16.dpToPx(),
				0
			)
		})
		dialog.setCanceledOnTouchOutside(true)
		this.dialog = dialog
	}

	/**
	 * Only writes the timestamp; HomeAction's onDismiss is not called from here.
	 */
	override fun onDismiss() {
		AppUtils.putLongPreference("SHOW_ACTIVITY_MSG_TS", System.currentTimeMillis())
	}

}
