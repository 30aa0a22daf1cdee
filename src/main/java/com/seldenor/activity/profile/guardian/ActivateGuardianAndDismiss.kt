/*
 * Suspends until guardianActivate completes for the activity, then sets showBeGuardianDialog to
 * false. If activation throws, the flag stays true.
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.runtime.c1_2
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel

suspend fun activateGuardianAndDismiss(model: GuardianInfoViewModel, activity: GuardianInfoActivity, showBeGuardianDialog: c1_2) {
    model.guardianActivate(activity)
    showBeGuardianDialog.value = false
}
