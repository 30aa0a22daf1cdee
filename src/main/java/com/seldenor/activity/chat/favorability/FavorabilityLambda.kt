/*
 * Composable lambdas for a favorability screen are stored as top-level values, so each one is a
 * single shared instance. Each value is typed to the receiver scope it must run in. The top bar
 * actions take a row scope, the loading cell takes a lazy grid item scope, and the empty state and
 * section titles take a lazy list item scope.
 */
package com.seldenor.activity.chat.favorability

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.seldenor.R
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData
import com.seldenor.activity.profile.guardian.showEmptyState
import com.seldenor.util.extension.stringResource
import app.chat.compose.SectionTitle

// Actions of the top app bar.
internal val topBarActions: @Composable RowScope.() -> Unit = {
    FavorabilityTopBarActions()
}

// Centered loading indicator shown as a grid item.
internal val gridLoadingItem: @Composable LazyGridItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .aspectRatio(0.6666667f)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The row fills the cell width and gets its height from the 0.6666667 width-to-height
        // ratio, so a 300 dp wide cell is 450 dp tall, with the spinner centered inside it.
        CircularProgressIndicator()
    }
}

/**
 * This delegates to showEmptyState as a lazy list item.
 */
internal val emptyStateItem: @Composable LazyItemScope.() -> Unit = {
    showEmptyState()
}

/**
 * The two section headers differ only in their string resource, and each resolves its text when it
 * is composed.
 */
internal val firstSectionTitleItem: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(R.string.SeldeNor_string00000734))
}

internal val secondSectionTitleItem: @Composable LazyItemScope.() -> Unit = {
    SectionTitle(stringResource(R.string.SeldeNor_string00000735))
}

// Content that ignores the list it receives.
internal val emptyListContent: @Composable (List<ChatMyGiftItemData>) -> Unit = {
}
