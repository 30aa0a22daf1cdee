/*
 * The guardian info screen as GuardianInfoActivity sets it: the app theme around a scaffold with
 * the guardian top bar and the rankings body.
 */
package com.seldenor.activity.profile.guardian

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seldenor.activity.chat.favorability.FavorabilityContent
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel
import ui.theme.AppTheme
import ui.theme.ColorTokens

@Composable
fun GuardianInfoActivity.GuardianContent() {
    val activity = this
    AppTheme {
        Scaffold(
            topBar = { showGuardianInfoScreen(activity, viewModel<GuardianInfoViewModel>(viewModelStoreOwner = activity)) },
            containerColor = ColorTokens.scaffoldColor,
            contentColor = ColorTokens.scaffoldColor
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                FavorabilityContent(activity, 2).Content()
            }
        }
    }
}
