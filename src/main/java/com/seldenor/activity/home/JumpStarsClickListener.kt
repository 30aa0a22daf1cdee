/*
 * Maps a dialog click to one of four HomeActivity jump-stars coroutines by kind, launched in the
 * activity's lifecycle scope so they stop with it.
 */
package com.seldenor.activity.home

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class JumpStarsClickListener(
	private val activity: HomeActivity,
	private val jumpStars: ConfirmDialogAction,
	private val kind: Int,
) : (DialogInterface) -> Unit {
	
	override fun invoke(dialog: DialogInterface) {
		when (kind) {
			0 -> {
				activity.lifecycleScope.launch {
					jumpStars.starDialogUpdateThenPerform()
				}
			}
			
			1 -> {
				activity.lifecycleScope.launch {
					jumpStars.starDialogUpdateThenPerformAgain()
				}
			}
			
			2 -> {
				activity.lifecycleScope.launch {
					jumpStars.jumpStarsUpdateThenPerform()
				}
			}
			
			else -> {
				activity.lifecycleScope.launch {
					jumpStars.jumpStarsUpdateThenPerformAgain()
				}
			}
		}
	}
	
}
