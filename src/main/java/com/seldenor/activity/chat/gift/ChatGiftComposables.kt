/*
 * Builds a chat gift picker with Jetpack Compose. GiftList collects gifts from
 * ChatGiftListViewModel and shows them as a three-column grid of GiftItemCard tiles, or a centered
 * message when the list is empty. A tap passes the item, the hosting activity and one shared
 * AlphaPlayerController to viewModel.processMp4Play; the controller renders into a FrameLayout
 * that GiftList embeds with AndroidView. GiftPanel is a top bar that shows the view model's search
 * text and selected count. These functions only read view-model flows and forward clicks.
 */
package com.seldenor.activity.chat.gift

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.seldenor.R
import com.seldenor.activity.chat.gift.viewmodel.ChatGiftListViewModel
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData
import com.seldenor.util.extension.stringResource
import app.player.alpha.AlphaPlayerController
import ui.theme.ColorTokens

// 单个礼物项组件
@Composable
fun GiftItemCard(
    item: ChatMyGiftItemData,
    onClick: (ChatMyGiftItemData) -> Unit
) {
    Box {
        // isSelected is compared with true, so a null value is drawn the same as unselected, with
        // the grey border.
        val borderColor = if (item.getStatus == true) Color(0xFFFFDB70) else Color(0xFF555555)
        // The aspect ratio is width over height, so a card 122dp wide is about 170dp tall (122 /
        // 0.7176471 ≈ 170).
        Column(
            modifier = Modifier
                .aspectRatio(0.7176471f)
                .border(2.dp, borderColor, RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp, vertical = 16.dp)
                .clickable {
                    // The card does not change its own selection; any highlight comes from the
                    // item data the caller passes back in.
                    onClick(item)
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 礼物图片
            AsyncImage(
                model = item.photoUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            )
            // 礼物名称
            Text(
                text = item.name,
                style = TextStyle(
                    color = if (item.getStatus == true) ColorTokens.selectedText else Color(0xFF555555),
                    fontSize = 14.sp
                )
            )
            // 礼物描述
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = item.quantity,
                style = TextStyle(
                    color = Color(0xFFFFDB70),
                    fontSize = 14.sp
                )
            )
        }
        // The check badge is drawn after the Column inside the Box, so it sits on top of the
        // card's top-right corner.
        if (item.getStatus == true) {
            Image(
                painter = painterResource(id = R.drawable.ic_selected_gift),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
            )
        }
    }
}

@Composable
fun GiftList(viewModel: ChatGiftListViewModel) {
    // GiftList must be hosted in ChatGiftListActivity, or this cast throws ClassCastException. The
    // activity is also used to build the player and is passed on every click.
    val context = LocalContext.current as ChatGiftListActivity
    // Each new list from giftsFlow recomposes the grid.
    val gifts by viewModel.giftsFlow.collectAsState()
    
    // 播放器容器
    val (frameLayout, player) = remember {
        // remember has no keys, so one FrameLayout and one controller are created per composition
        // and kept across recompositions.
        var frameLayout: FrameLayout = FrameLayout(context)
        frameLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The controller is bound to this FrameLayout, and the same view is later returned from
        // the AndroidView factory, so playback appears inside this screen.
        frameLayout to AlphaPlayerController(context, frameLayout)
    }
    
    // The effect is keyed on Unit, so release runs once, when GiftList leaves composition, and not
    // on each recomposition.
    DisposableEffect(Unit) { onDispose { player.release() } }
    
    // 礼物列表
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // An empty list shows only the message, and no grid is composed.
        if (gifts.isEmpty()) {
            Text(
                text = stringResource(R.string.SeldeNor_string00000719),
                modifier = Modifier.align(Alignment.Center),
                style = TextStyle(
                    color = Color(0xFFBCBCBC),
                    fontSize = 16.sp
                )
            )
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Every card click goes to the same remembered player, so each tap reuses one
                // controller instead of creating a new one.
                items(gifts) { gift ->
                    GiftItemCard(
                        item = gift,
                        onClick = VideoDownloadAction(gift, viewModel, player, context, 0)
                    )
                }
            }
        }
    }

    // 播放器容器
    AndroidView(
        factory = { frameLayout },
        modifier = Modifier.fillMaxSize(),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GiftPanel(
    context: Context,
    viewModel: ChatGiftListViewModel,
) {
    val searchText by viewModel.searchTextFlow.collectAsState()
    val selectedCount by viewModel.selectedCountFlow.collectAsState()
    // Both title lines recompose when searchTextFlow or selectedCountFlow emits.
    TopAppBar(
        title = {
            Column() {
                Text(text = searchText)
                // The count is turned into text by string interpolation, so zero is shown as "0".
                Text(text = "$selectedCount")
            }
        },
        navigationIcon = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = ColorTokens.topBarBackground)
    )
}
