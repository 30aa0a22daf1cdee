/*
 * One report image: its local URI and its server URL after upload.
 */
package com.seldenor.activity.profile.report

import android.net.Uri

data class ReportPhoto(
    var localUri: Uri?,
    var uploadUrl: String? = null
)
