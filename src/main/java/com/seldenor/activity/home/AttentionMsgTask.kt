/*
 * Shows a message dialog when the init data sets jumpAttentionMsg to true, and writes a timestamp
 * whenever the task is dismissed. perform checks that the inflated layout has its required
 * children. It then hands the edit text to an AlertBombMsgBinding and the button to an
 * AttentionMsgClickListener. Last, it stores the dialog in activity.activeDialog, which the next
 * run checks before doing anything else.
 */
package com.seldenor.activity.home

import android.graphics.drawable.InsetDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldenor.R
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.init.InitEntity
import com.google.android.material.button.MaterialButton
import dialog.AlertDialogBuilder
import dialogbinding.AlertBombMsgBinding
import com.seldenor.activity.home.BombMsgTipClickListener as AttentionMsgClickListener
import utils.AppUtils
import views.ViewFinder as ViewLookup
internal class AttentionMsgTask(private val activity: HomeActivity, private val data: InitEntity) : HomeAction(activity) {
	
	override fun perform() {
		// A null flag counts as false, so the task ends at once and the timestamp is still
		// written.
		if (data.jumpAttentionMsg != true) {
			onDismiss()
			return
		}
		
		// 避免重复弹出
		if (activity.activeDialog?.isShowing == true) {
			return
		}
		
		val dialogBuilder = AlertDialogBuilder(activity)
		val inflater = activity.layoutInflater
		val view = inflater.inflate(R.layout.dialog_app_alert_bomb_msg, null, false)
		
		// Every required child of the layout must be present
		fun missingView(id: Int): Nothing =
			throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
		
		// The icon, message and title views are only checked for presence; their references are
		// not kept.
		ViewLookup.findChildViewById(R.id.dialogAppAlertBombMsg_iconImageView, view) as ImageView?
			?: missingView(R.id.dialogAppAlertBombMsg_iconImageView)
		ViewLookup.findChildViewById(R.id.dialogAppAlertBombMsg_messageTextView, view) as TextView?
			?: missingView(R.id.dialogAppAlertBombMsg_messageTextView)
		val msgEditText = ViewLookup.findChildViewById(R.id.dialogAppAlertBombMsg_msgEditText, view) as EditText?
			?: missingView(R.id.dialogAppAlertBombMsg_msgEditText)
		val positiveButton = ViewLookup.findChildViewById(R.id.dialogAppAlertBombMsg_positiveButton, view) as MaterialButton?
			?: missingView(R.id.dialogAppAlertBombMsg_positiveButton)
		ViewLookup.findChildViewById(R.id.dialogAppAlertBombMsg_titleTextView, view) as TextView?
			?: missingView(R.id.dialogAppAlertBombMsg_titleTextView)
		
		val binding = AlertBombMsgBinding()
		binding.msgEditText = msgEditText
		dialogBuilder.setView(view as ConstraintLayout)
		// Each ## in the hint string becomes the literal text 200.
		msgEditText.hint = getStringRes(R.string.SeldeNor_string00000189).replace("##", "200")
		positiveButton.setOnClickListener(AttentionMsgClickListener(binding, activity, this))
		val dialog = dialogBuilder.show()
		dialog.window?.setBackgroundDrawable(R.drawable.bg_white_round_16.let { drawable ->
			InsetDrawable(
				androidx.core.content.ContextCompat.getDrawable(activity, drawable),
				16.dpToPx(),
				0,
				16.dpToPx(),
				0
			)
		})
		dialog.setCancelable(false)
		dialog.setCanceledOnTouchOutside(false)
		activity.activeDialog = dialog
	}
	
	override fun onDismiss() {
		AppUtils.putLongPreference("SHOW_ATTENTION_MSG_TS", System.currentTimeMillis())
		super.onDismiss()
	}
	
}
