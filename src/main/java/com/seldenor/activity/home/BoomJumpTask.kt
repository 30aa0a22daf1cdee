/*
 * Shows the boom dialog, passing the entity's close flag, only when the init data carries a
 * boom-jump entity.
 */
package com.seldenor.activity.home

import com.seldenor.webservice.api.init.InitEntity

internal class BoomJumpTask(private val activity: HomeActivity, private val data: InitEntity) : HomeAction(activity) {
	
	override fun perform() {
		data.boomJumpEntity?.let { entity ->
			HomeActivity.showBoomDialog(activity, entity.close)
		}
	}
	
}
