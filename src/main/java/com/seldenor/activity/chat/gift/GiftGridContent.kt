/*
 * Renders one index of a gift list in one of two layouts chosen by mode. Mode 0 treats each entry
 * as a single item shown as a GiftItemCard; any other mode treats each entry as a row of items
 * shown three across. Every item's click is a remembered VideoDownloadAction carrying the same
 * mode, so it reaches the matching activity and view model.
 */
package com.seldenor.activity.chat.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import app.player.alpha.AlphaPlayerController
import app.ui.base.BaseActivity
import app.chat.compose.GiftItem
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData

/**
 * items must hold ChatMyGiftItemData for mode 0 and lists of them otherwise; a mismatch fails the
 * cast in Content.
 */
class GiftGridContent(
    private val items: List<*>,
    private val viewModel: ViewModel,
    private val target: AlphaPlayerController,
    private val activity: BaseActivity,
    private val mode: Int
) {
    @Composable
    fun Content(index: Int) {
        when (mode) {
            0 -> {
                val giftItemData = items[index] as ChatMyGiftItemData
                GiftItemCard(
                    item = giftItemData,
                    onClick = remember(giftItemData, viewModel, target, activity) {
                        VideoDownloadAction(
                            item = giftItemData,
                            viewModel = viewModel,
                            target = target,
                            activity = activity,
                            mode = 0
                        )
                    }
                )
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val rowItems = items[index] as List<ChatMyGiftItemData>
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each item takes an equal weight, so a full row splits the width into three
                    // equal cells separated by 8dp.
                    rowItems.forEach { giftItemData ->
                        Box(
                            modifier = Modifier.aspectRatio(0.7176471f).weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            GiftItem(
                                item = giftItemData,
                                onItemClick = remember(giftItemData, viewModel, target, activity) {
                                    VideoDownloadAction(
                                        item = giftItemData,
                                        viewModel = viewModel,
                                        target = target,
                                        activity = activity,
                                        mode = 1
                                    )
                                }
                            )
                        }
                    }
                    // Fill the remaining slots of a three-column row with empty space
                    repeat(3 - rowItems.size) {
                        // For example, a row of two items gets one spacer; a row of three or more
                        // gets none, since repeat runs zero times for a count at or below zero.
                        Spacer(modifier = Modifier.aspectRatio(0.7176471f).weight(1f))
                    }
                }
                // Emitted after the row, giving 16dp between consecutive rows.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
