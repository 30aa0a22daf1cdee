/*
 * Fills a lazy grid scope with one entry per item in items, keyed by the item's number, each
 * drawn by ShopItemCell, which receives all six fields unchanged.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import app.player.alpha.AlphaPlayerController
import app.ui.base.BaseStateActivity
import com.seldenor.activity.chat.gift.GiftListItemAt
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.webservice.api.decor.ShopItemEntity

/**
 * Only items is read here; the two state holders, viewModel, navigator and tracker are only
 * forwarded to ShopItemCell.
 */
class DecorShopGridContent(
    val items: List<ShopItemEntity>,
    val selectedItem: MutableState<ShopItemEntity?>,
    val showDialog: MutableState<String>,
    val viewModel: DecorShopViewModel,
    val navigator: AlphaPlayerController,
    val tracker: BaseStateActivity,
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        // One grid entry per item, each drawn by ShopItemCell
        scope.items(items.size, key = { items[it].no }, contentType = GiftListItemAt(items, 2)) { index ->
            ShopItemCell(items, index, selectedItem, showDialog, viewModel, navigator, tracker)
        }
    }
}
