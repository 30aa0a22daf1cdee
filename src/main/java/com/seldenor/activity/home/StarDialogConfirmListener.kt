package com.seldenor.activity.home

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * When a confirm dialog reports its result, launches one of two HomeActivity coroutines in the
 * activity's lifecycle scope; the dialog and message arguments are ignored.
 */
internal class StarDialogConfirmListener private constructor(
	private val kind: Int,
	private val activity: HomeActivity,
	private val jumpStars: ConfirmDialogAction,
) : (DialogInterface, String) -> Unit {
	
	/**
	 * Argument order picks the branch: activity first gives kind 0, which runs
	 * jumpStarsShowStarDialog1, and jumpStars first gives kind 1, which runs jumpStarsShow1.
	 */
	constructor(activity: HomeActivity, jumpStars: ConfirmDialogAction) : this(0, activity, jumpStars)
	
	constructor(jumpStars: ConfirmDialogAction, activity: HomeActivity) : this(1, activity, jumpStars)
	
	override fun invoke(dialog: DialogInterface, message: String) {
		when (kind) {
			0 -> {
				activity.lifecycleScope.launch {
					jumpStars.openStoreThenPerform(activity)
				}
			}
			
			else -> {
				activity.lifecycleScope.launch {
					jumpStars.jumpStarsShowDialog()
				}
			}
		}
	}
	
}
