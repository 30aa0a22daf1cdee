/*
 * Two guardian screen bodies chosen by kind: 2 is the body of the guardian info screen for its
 * activity (the rankings list and the be-guardian dialog), 3 is the footer under the rankings
 * list, striped after the list held by the given state.
 */
package com.seldenor.activity.chat.favorability

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seldenor.activity.profile.guardian.GuardianInfoActivity
import com.seldenor.activity.profile.guardian.showGuardianInfoContent
import com.seldenor.activity.profile.guardian.showListFooter
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel
import com.seldenor.activity.profile.guardian.viewmodel.GuardianItemData

class FavorabilityContent(private val payload: Any?, private val kind: Int) {
    @Composable
    fun Content() {
        when (kind) {
            2 -> {
                // The activity owns the view model, so this is the instance it seeded.
                val activity = payload as GuardianInfoActivity
                showGuardianInfoContent(viewModel<GuardianInfoViewModel>(viewModelStoreOwner = activity))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                showListFooter((payload as State<List<GuardianItemData>>).value)
            }
        }
    }
}
