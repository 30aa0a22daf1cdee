/*
 * Suspends until the given bottom sheet has finished hiding.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun hideSheet(sheetState: SheetState) {
    sheetState.hide()
}
