/*
 * Builds the two decoration screens in Compose: a bag screen that pages owned items into a
 * three-column grid and opens a detail dialog for the tapped one, and a shop screen that lists
 * items in two columns under a bottom bar and opens a modal sheet. Each screen collects its view
 * model's flows, sending refused requests to AppNavigationHelper.handleApiError and error texts
 * to the host activity's showError. Selection passes through shared MutableState holders. A tap writes
 * an item id, a non-null or non-empty value makes the dialog or sheet appear, and dismissing
 * clears it.
 */
package com.seldenor.activity.decor.screen

import android.content.Intent
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.seldenor.R
import app.ui.base.BaseActivity
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.decor.viewmodel.DecorBagViewModel
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.onScrollEnd
import com.seldenor.util.extension.stringResource
import app.player.alpha.AlphaPlayerController as EffectPlayer
import com.seldenor.webservice.api.decor.BagItemEntity
import com.seldenor.webservice.api.decor.ShopItemEntity
import kotlinx.coroutines.CoroutineScope
import ui.theme.ColorTokens.shopBackground as BackgroundColor
import theme.AppColors.textLight as ButtonTextColor
import theme.AppColors.textPrimary as TextPrimaryColor

/**
 * Shows the detail of the bag item held in selectedItem. It only appears while BagScreen sees a
 * non-null value, so clearing the holder on dismiss removes the dialog on the next recomposition.
 */
@Composable
fun ItemDetailDialog(
    viewModel: DecorBagViewModel,
    selectedItem: MutableState<BagItemEntity?>
) {
    // The MutableState holder itself is passed down, not its current value, so
    // BagItemDetailContent reads the live id and can also change it.
    val selectedItemId = selectedItem
    // The cast throws ClassCastException unless the composable is hosted by a DecorBagActivity.
    val activity = LocalContext.current as DecorBagActivity
    Dialog(
        onDismissRequest = {
            selectedItem.value = null
        }
    ) {
        BagItemDetailContent(activity, selectedItemId, viewModel)
    }
}

@Composable
fun BagScreen(viewmodel: DecorBagViewModel) {
    // Keeps the view model's items reference for the life of this composition; the grid reads from
    // that same object on every recomposition.
    val items = remember { viewmodel.items }
    val activity = LocalContext.current as BaseActivity
    val selectedItem = remember { mutableStateOf<BagItemEntity?>(null) }
    val hasMore by viewmodel.hasMoreState.collectAsState()
    val loading by viewmodel.loadingState.collectAsState()
    // Runs during composition, so the notification call repeats on any recomposition while the
    // flow still holds a non-null event.
    viewmodel.toastEventsState.collectAsState().value?.let {
        AppNavigationHelper.handleApiError(activity, it.code, it.message)
    }
    viewmodel.errorMessageState.collectAsState().value?.let {
        activity.showError(it, true)
    }
    val gridStat = rememberLazyGridState()
    // The guard stops loadMore while a page is loading or when the view model reports nothing
    // left, so repeated triggers do not stack requests.
    gridStat.onScrollEnd(3) {
        if (hasMore && !loading) {
            viewmodel.loadMore()
        }
    }
    // The empty message needs all three conditions. While the first page is still loading (items
    // empty, loading true), the else branch shows an empty grid instead of the message.
    if (items.isEmpty() && !loading && !hasMore) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(2131231318),
                    contentDescription = null
                )
                Text(
                    text = stringResource(R.string.SeldeNor_string00000698),
                    style = TextStyle(
                        color = Color(0xFFBCBCBC),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Light
                    )
                )
            }
        }
    } else {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridStat,
                contentPadding = PaddingValues(18.dp, 12.dp, 18.dp, 56.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                items(items.size) { index ->
                    DecorBagItemContent(items, selectedItem).Content(index)
                }
            }
        }
    }
    // Composed after the grid, so the dialog opens over whichever branch was shown.
    if (selectedItem.value != null) {
        ItemDetailDialog(viewmodel, selectedItem)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopBottomSheet(
    sheetState: SheetState,
    showBottomSheetState: MutableState<String>,
    viewModel: DecorShopViewModel,
    selectedItem: MutableState<ShopItemEntity?>,
    bottomSheetScope: CoroutineScope
) {
    // Remembered inside the sheet, so it starts again at false each time the sheet opens. The
    // sheet leaves composition whenever showBottomSheetState goes back to empty.
    val isProcessing = remember { mutableStateOf(false) }
    // The cast requires a DecorShopActivity host, unlike ShopScreen itself, which only needs a
    // BaseActivity.
    val activity = LocalContext.current as DecorShopActivity
    ModalBottomSheet(
        onDismissRequest = {
            showBottomSheetState.value = ""
        },
        modifier = Modifier.navigationBarsPadding(),
        sheetState = sheetState,
        containerColor = BackgroundColor,
        contentColor = BackgroundColor,
        dragHandle = {}
    ) {
        // Gets the sheet state, its coroutine scope and the visibility holder so the content can
        // act on the sheet from inside.
        DecorShopContentLambda(
            activity,
            viewModel,
            selectedItem,
            bottomSheetScope,
            sheetState,
            showBottomSheetState,
            isProcessing
        ).Content()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopScreen(viewmodel: DecorShopViewModel) {
    val items = remember { viewmodel.items }
    val count by viewmodel.count.collectAsState()
    val activity = LocalContext.current as BaseActivity
    val selectedItem = remember { mutableStateOf<ShopItemEntity?>(null) }
    // With partial expansion skipped, the sheet has only hidden and fully expanded states.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val bottomSheetScope = rememberCoroutineScope()
    // The bottom sheet is shown while this holds a non-empty value
    val showBottomSheetState = remember { mutableStateOf("") }
    viewmodel.error.collectAsState().value?.let {
        AppNavigationHelper.handleApiError(activity, it.code, it.message)
    }
    viewmodel.message.collectAsState().value?.let {
        activity.showError(it, true)
    }
    // The FrameLayout and the EffectPlayer bound to it are created once and kept across
    // recompositions. A new container on each pass would separate the player from the view that
    // AndroidView shows.
    val (fragmentContainer, effectPlayer) = remember {
        val container = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        Pair(container, EffectPlayer(activity, container))
    }
    // Keyed on Unit, so the player is released only once, when ShopScreen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            effectPlayer.release()
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(18.dp, 12.dp, 18.dp, 80.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = DecorShopGridContent(items, selectedItem, showBottomSheetState, viewmodel, effectPlayer, activity)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .align(Alignment.BottomCenter)
                .background(BackgroundColor)
                .padding(horizontal = 20.dp),

            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .background(Color(0x33F2F2F6), RoundedCornerShape(17.dp))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(2131231123),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    contentScale = ContentScale.FillHeight
                )
                Spacer(modifier = Modifier.width(2.dp))
                Text(
                    text = count.toString(),
                    style = TextStyle(
                        color = TextPrimaryColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
            // The weighted spacer takes up all free width, pushing the count chip to the left edge
            // and the button to the right.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .background(Color(0xFF4247C9), RoundedCornerShape(17.dp))
                    .padding(horizontal = 30.dp, vertical = 5.dp)
                    .clickable {
                        // Opens the bag screen as a new activity; the shop stays on the back stack
                        // underneath.
                        activity.startActivity(Intent(activity, DecorBagActivity::class.java))
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.SeldeNor_string00000461),
                    style = TextStyle(
                        color = ButtonTextColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
    // Any non-empty string opens the sheet, and the empty string set on dismiss closes it.
    if (showBottomSheetState.value.length > 0) {
        ShopBottomSheet(
            sheetState,
            showBottomSheetState,
            viewmodel,
            selectedItem,
            bottomSheetScope
        )
    }
    // Returns the same remembered container on every call, the one the EffectPlayer was built
    // with. It is emitted last, after the grid and sheet, into the same parent.
    AndroidView(
        factory = { fragmentContainer },
        modifier = Modifier.fillMaxSize()
    )
}
