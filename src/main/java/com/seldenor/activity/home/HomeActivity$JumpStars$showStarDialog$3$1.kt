/*
 * Same sequence as the other path: updStars(0), then onDismiss, ignoring the result.
 */
package com.seldenor.activity.home

import com.seldenor.webservice.api.init.InitApi2

@Suppress("FunctionName")
internal suspend fun ConfirmDialogAction.starDialogUpdateThenPerformAgain() {
    InitApi2().updStars(0)
    onDismiss()
}
