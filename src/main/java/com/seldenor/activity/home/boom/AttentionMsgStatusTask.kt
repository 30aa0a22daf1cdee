/*
 * Sends the checkbox state to the profile API, as 1 when checked and 0 otherwise.
 */
package com.seldenor.activity.home.boom

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.seldenor.webservice.api.profile.ProfileApiClient

internal suspend fun BoomCustomMsgFragment.attentionMsgStatusTask(isChecked: Boolean) {
    ProfileApiClient().attentionMsgStausSetting(if (isChecked) 1 else 0)
}

/** Runs attentionMsgStatusTask in the sheet's lifecycle scope, for the Java switch listener. */
fun BoomCustomMsgFragment.launchAttentionMsgStatusTask(isChecked: Boolean) {
    lifecycleScope.launch { attentionMsgStatusTask(isChecked) }
}
