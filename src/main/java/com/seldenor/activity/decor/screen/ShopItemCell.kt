/*
 * Draws one square shop tile for the element at index in items, with an image loaded from
 * item.picPath, the text of item.decorName, a coin icon with item.price, and item.days pushed to
 * the right edge. Taps on the tile run a ShopItemSelectAction built from the item and the two shared
 * MutableState holders that the caller also passes to other cells. When item.path is non-null and
 * non-empty, an arrow icon is overlaid at the top-right corner, and tapping it runs a
 * ShopItemPreviewAction built from the view model, the player controller and the activity.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.alpha.AlphaPlayerController
import app.ui.base.BaseStateActivity
import coil.compose.AsyncImage
import com.seldenor.R
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.webservice.api.decor.ShopItemEntity
import com.seldenor.activity.decor.screen.DownloadShopItemAction as ShopItemPreviewAction

/**
 * Individual item cell with preview
 */
@Composable
fun ShopItemCell(
    items: List<ShopItemEntity>,
    index: Int,
    selectedItem: MutableState<ShopItemEntity?>,
    previewVisible: MutableState<String>,
    viewModel: DecorShopViewModel,
    router: AlphaPlayerController,
    popupController: BaseStateActivity,
) {
    // The index must lie within items, or the list lookup throws IndexOutOfBoundsException.
    val item = items[index]
    // The aspect ratio of 1 makes the tile's height equal its width. Because clickable comes after
    // padding in the chain, taps register only inside the 12dp inset, while the background still
    // fills the whole tile.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(
                color = Color(0xFF2E2E48),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(12.dp)
            .clickable(
                onClick = remember(item) { ShopItemSelectAction(item, selectedItem, previewVisible) }
            ),
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is fixed at 110dp whatever the tile's width, so on narrow tiles it can
            // take up most of the space.
            AsyncImage(
                model = item.picPath,
                modifier = Modifier
                    .size(110.dp),
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Modifier.align(Alignment.Start) overrides the column's centered alignment for this
            // text only.
            Text(
                text = item.decorName,
                modifier = Modifier
                    .align(Alignment.Start),
                style = TextStyle(
                    fontWeight = FontWeight.W500,
                    fontSize = 14.sp,
                    color = UiConstance.Color.DarkBlue
                ),
            )
            Spacer(modifier = Modifier.height(2.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_coin),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp),
                        contentScale = ContentScale.FillWidth,
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    // The value of item.price is shown with toString(), so it appears without any
                    // grouping or formatting.
                    Text(
                        text = item.price.toString(),
                        style = TextStyle(
                            fontWeight = FontWeight.W500,
                            fontSize = 17.sp,
                            color = UiConstance.Color.Pink
                        ),
                    )
                }
                // The weighted spacer takes all the width left over, which pushes the item.days
                // text to the row's right end.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = item.days,
                    style = TextStyle(
                        fontWeight = FontWeight.W500,
                        fontSize = 13.sp,
                        color = Color(0xFFA8A8A8)
                    ),
                )
            }
        }
        // The icon is drawn only when item.path is neither null nor empty. As a later child of the
        // Box, it is drawn over the column.
        item.path
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable(
                            onClick = remember(viewModel, router, item, popupController) {
                                // The action is remembered with all four arguments as keys, so it
                                // is rebuilt whenever any of them changes.
                                ShopItemPreviewAction(viewModel, router, item, popupController)
                            },
                        ),
                )
            }
    }
}
