/*
 * Forwards a dialog click to the owning UploadPicAction's onDismiss; both kind branches do the
 * same, so kind never changes the outcome.
 */
package com.seldenor.activity.home

import android.content.DialogInterface

internal class DismissClickListener(private val owner: UploadPicAction, private val kind: Int) : (DialogInterface) -> Unit {
	
	override fun invoke(dialog: DialogInterface) {
		when (kind) {
			0 -> {
				owner.onDismiss()
			}
			
			else -> {
				owner.onDismiss()
			}
		}
	}
	
}
