/*
 * Sends updStars(0), then runs this action's onDismiss whatever the response.
 */
package com.seldenor.activity.home

import com.seldenor.webservice.api.init.InitApi2

@Suppress("FunctionName")
internal suspend fun ConfirmDialogAction.starDialogUpdateThenPerform() {
    // update backend
    InitApi2().updStars(0)
    onDismiss()
}
