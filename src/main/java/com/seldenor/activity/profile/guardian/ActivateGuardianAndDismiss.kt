/*
 * Suspends until guardianActivate completes for the activity, then sets showBeGuardianDialog to
 * false. If activation throws, the flag stays true.
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.runtime.MutableState
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel

suspend fun activateGuardianAndDismiss(model: GuardianInfoViewModel, activity: GuardianInfoActivity, showBeGuardianDialog: MutableState<Boolean>) {
    model.guardianActivate(activity)
    showBeGuardianDialog.value = false
}
