/*
 * Fills a lazy grid scope with one entry per item in items. It passes the count, a t_2 built from
 * items, a GiftListItemAt over items, and an n_2 wrapping ShopItemCell. ShopItemCell receives all
 * six fields unchanged.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.lazy.grid.h_2
import androidx.compose.material3.internal.t_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.internal.n_2

import com.seldenor.activity.chat.gift.GiftListItemAt
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.webservice.api.decor.BagItemEntity

import kotlin.jvm.functions.Function1
import app.player.alpha.AlphaPlayerController
import app.ui.base.BaseStateActivity

/**
 * Only items is read here; the two state holders, viewModel, navigator and tracker are only
 * forwarded to ShopItemCell.
 */
class DecorShopGridContent(

    val items: List<BagItemEntity>,
    val selectedItem: c1_2<BagItemEntity?>,
    val showDialog: c1_2<Boolean>,
    val viewModel: DecorShopViewModel,
    val navigator: AlphaPlayerController,
    val tracker: BaseStateActivity,

) : Function1<h_2, Unit> {

    override fun invoke(scope: h_2) {

        // One grid entry per item, each drawn by ShopItemCell
        scope.p(
            items.size,
            t_2(6, b_2(28), items),
            GiftListItemAt(items, 2),
            n_2(
                -1942245546,
                ShopItemCell(
                    items, selectedItem, showDialog, viewModel, navigator, tracker
                ),
                true
            )
        )
    }
}
