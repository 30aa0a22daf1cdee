/*
 * Sends the checkbox state to the profile API, as 1 when checked and 0 otherwise.
 */
package com.seldenor.activity.home.boom

import com.seldenor.webservice.api.profile.ProfileApiClient

internal suspend fun BoomCustomMsgFragment.attentionMsgStatusTask(isChecked: Boolean) {
    ProfileApiClient().attentionMsgStatusSetting(if (isChecked) 1 else 0)
}
