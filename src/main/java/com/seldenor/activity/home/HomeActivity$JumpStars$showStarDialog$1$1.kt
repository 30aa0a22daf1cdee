/*
 * Sends updStars(1), then opens this app's store listing through the market scheme, or the store
 * web page if no app handles that scheme, and finally runs this action's onDismiss.
 */
package com.seldenor.activity.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.seldenor.webservice.api.init.InitApi2

@Suppress("FunctionName")
internal suspend fun ConfirmDialogAction.openStoreThenPerform(activity: HomeActivity) {
    InitApi2().updStars(1)
    try {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=${activity.packageName}"),
            )
        )
    } catch (anfe: ActivityNotFoundException) {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
            )
        )
    }
    onDismiss()
}
