/*
 * Fills a lazy grid with one cell per shop item, keyed by its no, then adds an empty full-width
 * row when context is true.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.seldenor.webservice.api.decor.ShopItemEntity

class DecorShopGridHandler(
    val payload: List<ShopItemEntity>,
    val textState: MutableState<String>,
    val context: State<Boolean>
) : (LazyGridScope) -> Unit {

    override fun invoke(gridScope: LazyGridScope) {
        gridScope.items(
            count = payload.size,
            key = { index -> payload[index].no }) {
            DecorShopItemContent(payload[it], textState)
        }
        if (context.value) {
            gridScope.item(span = { GridItemSpan(maxLineSpan) }) {
            }
        }
    }
}
