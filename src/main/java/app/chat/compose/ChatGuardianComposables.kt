/*
 * Compose building blocks for a guardian/favorability screen, rendered from
 * `ChatGuardianInfoViewModel` state and entity objects. `GuardianInfoContent` is the entry point:
 * it collects the view model's flows into `State` holders and hands them to a lazy list builder.
 * It also owns an off-screen `FrameLayout` and `OffscreenRenderer` pair that lives as long as the
 * composition. The smaller composables (profile header, tab row, section titles, archive, mission
 * and gift cards) are pure functions of their arguments. User actions go back only through
 * view-model calls: `selectTab`, `onGuardButtonClick` and the gift click callback.
 */
package app.chat.compose

import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.seldenor.R
import com.seldenor.activity.chat.favorability.ChatGuardianInfoActivity
import com.seldenor.activity.chat.favorability.viewmodel.ArchiveItemEntity
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel
import com.seldenor.activity.chat.favorability.viewmodel.MissionItemEntity
import com.seldenor.activity.chat.gift.viewmodel.ChatMyGiftItemData
import com.seldenor.util.extension.localizedString
import app.player.alpha.AlphaPlayerController as OffscreenRenderer
import androidx.compose.ui.viewinterop.AndroidView
import app.chat.compose.LazyColumnContent as GuardianInfoListContent
import com.seldenor.activity.chat.favorability.FirstFavorabilityTab
import com.seldenor.activity.chat.favorability.SecondFavorabilityTab
import com.seldenor.activity.chat.favorability.ThirdFavorabilityTab
import theme.AppColors

/**
 * Draws one archive entry as a rounded card: an icon and title on the left, a 1 dp divider, then
 * description, condition and bonus lines. A trailing image sits on the right. Only the card
 * background and title colour depend on `archive.unlocked`; locked entries use fixed greys.
 */
@Composable
internal fun FavorabilityPanel(archive: ArchiveItemEntity) {
    val isUnlocked = !archive.isLocked
    // `IntrinsicSize.Min` gives the row a height equal to its tallest child, so the
    // `fillMaxHeight` column below can centre against it. The first padding is an outer margin
    // outside the background; the padding after `border` insets the content inside the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(
                color = if (isUnlocked) AppColors.cardBackground else Color(0xFF3C3C3C),
                shape = RoundedCornerShape(16.dp)
            )
            .border(1.dp, AppColors.borderColor, RoundedCornerShape(16.dp))
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(2.dp))
            Image(painter = painterResource(2131231144), contentDescription = null)
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = archive.archiveTitle,
                style = TextStyle(
                    color = if (isUnlocked) AppColors.textNormal else Color(0xFF888888),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(40.dp)
                .background(AppColors.borderColor)
        )
        // `weight(1f)` makes this column take whatever width the left column, divider and trailing
        // image leave. Long texts therefore wrap instead of pushing the trailing image off the
        // card.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = archive.archiveDesc,
                style = TextStyle(color = AppColors.textTitle, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            )
            Text(
                text = archive.archiveCondition,
                style = TextStyle(color = AppColors.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
            Text(
                text = archive.archiveBonusValue,
                style = TextStyle(color = AppColors.textNormal, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
        }
        Image(painter = painterResource(2131231151), contentDescription = null)
    }
}

/**
 * Shows experience as a Lottie bar with a centred "value/max" label on top. The animation is not
 * played over time; its frame is fixed by the ratio of the two arguments.
 */
@Composable
internal fun ExpProgressBar(expValue: Long, maxExp: Long) {
    val progressState = remember { mutableFloatStateOf(0f) }
    val isPlaying = remember { mutableStateOf(true) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(18.dp)
            .padding(horizontal = 4.dp)
            .background(AppColors.cardBackground),
        contentAlignment = Alignment.Center
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.bb_exp_bar))
        LottieAnimation(
            composition = composition,
            progress = { expValue.toFloat() / maxExp.toFloat() },
            contentScale = ContentScale.Fit
        )
        Text(
            text = "$expValue/$maxExp",
            style = TextStyle(
                color = AppColors.lightContent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Renders one gift tile and reports taps through `onItemClick`. It never changes `selected`
 * itself, so the highlight only moves when the caller supplies updated items.
 */
@Composable
internal fun GiftItem(item: ChatMyGiftItemData, onItemClick: (ChatMyGiftItemData) -> Unit) {
    Box(contentAlignment = Alignment.TopStart) {
        // Comparing with `true` treats both `false` and a null `selected` as unselected.
        val isSelected = item.getStatus == true
        Column(
            modifier = Modifier
                .aspectRatio(0.7176471f)
                .background(
                    color = if (isSelected) AppColors.selectedBackground else AppColors.cardBackground,
                    shape = RoundedCornerShape(16.dp)
                )
                .border(2.dp, AppColors.borderColor, RoundedCornerShape(16.dp))
                .padding(10.dp)
                .clickable { onItemClick(item) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AsyncImage(
                model = item.photoUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.Fit,
                alpha = if (!isSelected) 0.15f else 1.0f
            )
            Text(
                text = item.name,
                style = TextStyle(
                    color = if (isSelected) AppColors.textTitle else Color(0xFF999999),
                    fontSize = 14.sp
                )
            )
            // The weighted spacer takes the leftover height of the fixed-ratio tile. This pins the
            // subtitle near the bottom edge whatever the name length.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = item.quantity,
                style = TextStyle(
                    color = if (isSelected) AppColors.textAccent else Color(0xFF999999),
                    fontSize = 14.sp
                )
            )
            Spacer(modifier = Modifier.height(6.dp))
        }
        // The overlay is drawn after the column inside the same `Box`, so it sits on top of the
        // tile's top-end corner. It is added only while the gift is selected.
        if (isSelected) {
            Image(
                painter = painterResource(2131231156),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
            )
        }
    }
}

/**
 * Screen root. It collects every view-model flow once and builds the lazy list from those holders.
 * It also places the off-screen capture container in the layout.
 */
@Composable
internal fun GuardianInfoContent(viewModel: ChatGuardianInfoViewModel) {
    // The cast throws unless the composable is hosted directly in `ChatGuardianInfoActivity`. The
    // activity instance is needed both for the `FrameLayout` and for the list builder.
    val activity = LocalContext.current as ChatGuardianInfoActivity
    // The holders are read where the list content runs, in the order TargetProfileCard takes
    // them: photo, guardian activated, nickname, level, experience, level maximum, gift total.
    val photoState = viewModel.nameFlow.collectAsState()
    val activatedState = viewModel.hasGiftFlow.collectAsState()
    val nicknameState = viewModel.detailFlow.collectAsState()
    val levelState = viewModel.levelFlow.collectAsState()
    val expState = viewModel.expFlow.collectAsState()
    val maxExpState = viewModel.maxExpFlow.collectAsState()
    val giftCountState = viewModel.giftCountFlow.collectAsState()
    val selectedTabState = viewModel.selectedTab
    val giftListState = viewModel.giftList.collectAsState()
    // Off-screen container that the renderer draws into
    val (captureContainer, renderer) = remember {
        val container = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        Pair(container, OffscreenRenderer(activity, container))
    }
    // The `Unit` key means the effect is set up once. `onDispose` runs only when the composable
    // leaves the composition, releasing the renderer exactly once for the pair created above.
    DisposableEffect(Unit) {
        onDispose { renderer.release() }
    }
    Box(modifier = Modifier.background(AppColors.pageBackground)) {
        // The keys are the `State` holders from `collectAsState`, not their current values. The
        // list lambda is therefore rebuilt only when a holder, the view model, renderer or
        // activity instance changes. Fresh values have to be read through the holders when the
        // list content runs.
        val listContent = remember(
            viewModel, photoState, activatedState, nicknameState, levelState, expState, maxExpState,
            giftCountState, selectedTabState, giftListState, renderer, activity
        ) {
            GuardianInfoListContent(
                viewModel, photoState, activatedState, nicknameState, levelState, expState, maxExpState,
                giftCountState, selectedTabState, giftListState, renderer, activity
            )
        }
        LazyColumn(content = listContent)
    }
    // The factory returns the remembered container instead of creating a view. The `FrameLayout`
    // passed to `OffscreenRenderer` is the one actually attached to the window, sized by
    // `fillMaxSize`.
    AndroidView(
        factory = { captureContainer },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Draws one mission row with the same card layout as `FavorabilityPanel`. Here the grey background
 * marks a completed mission rather than a locked one. The trailing slot shows a completion image,
 * a gradient pill for open-type missions, or nothing.
 */
@Composable
internal fun FavorabilityItem(mission: MissionItemEntity) {
    val isCompleted = mission.isCompleted
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp)
            .background(
                color = if (isCompleted) Color(0xFF3C3C3C) else AppColors.cardBackground,
                shape = RoundedCornerShape(16.dp)
            )
            .border(1.dp, AppColors.borderColor, RoundedCornerShape(16.dp))
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(2.dp))
            Image(painter = painterResource(2131231144), contentDescription = null)
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = mission.rewardValue,
                style = TextStyle(
                    color = if (isCompleted) Color(0xFF888888) else AppColors.textNormal,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        Box(
            modifier = Modifier
                .width(1.dp)
                .height(40.dp)
                .background(AppColors.borderColor)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = mission.title,
                style = TextStyle(color = AppColors.textTitle, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            )
        }
        Box(modifier = Modifier.padding(horizontal = 8.dp)) {
            // Completed missions always show the image, even if `isOpenType` is true. The pill
            // appears only when the mission is not completed and is open-type. Every other case
            // leaves the 8 dp padded box empty.
            if (isCompleted) {
                Image(painter = painterResource(2131231156), contentDescription = null)
            } else {
                if (mission.isOpenType) {
                    Text(
                        text = localizedString(R.string.SeldeNor_string00000716),
                        modifier = Modifier
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(AppColors.gradientStart, AppColors.gradientEnd)
                                ),
                                shape = RoundedCornerShape(18.dp)
                            )
                            .padding(horizontal = 24.dp, vertical = 6.dp),
                        style = TextStyle(color = AppColors.textTitle, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    )
                }
            }
        }
    }
    // This spacer is emitted after the row rather than inside it. The 8 dp gap therefore appears
    // between consecutive mission rows in whatever vertical parent hosts them.
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Section header: a stretched background image under centred text, followed by an 8 dp spacer.
 * `FillBounds` stretches the image to the full 40 dp tall row, so its proportions change with
 * screen width.
 */
@Composable
internal fun SectionTitle(title: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(2131231352),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Text(
            text = title,
            style = TextStyle(
                color = AppColors.lightContent,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * Tab strip driven by the view model's `selectedTab`: the three favorability tabs, each labelled
 * by `TabLabelContent`. A tap calls `selectTab` with the tab, and the row reflects the change
 * once the view model's state changes.
 */
@Composable
internal fun GuardianTabRow(viewModel: ChatGuardianInfoViewModel) {
    val selectedTab = viewModel.selectedTab.value.index
    // `indicator` and `divider` are empty lambdas, so the only visual sign of selection is each
    // `Tab`'s own selected styling.
    TabRow(
        selectedTabIndex = selectedTab,
        modifier = Modifier
            .background(AppColors.pageBackground)
            .padding(horizontal = 12.dp),
        containerColor = AppColors.pageBackground,
        contentColor = AppColors.pageBackground,
        indicator = {},
        divider = {}
    ) {
        listOf(FirstFavorabilityTab, SecondFavorabilityTab, ThirdFavorabilityTab).forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedTab,
                onClick = { viewModel.selectTab(tab) },
                modifier = Modifier.height(66.dp),
                text = { TabLabelContent(tab, index == selectedTab).Content() }
            )
        }
    }
}

/**
 * Header card for the target: avatar, a guard button, nickname, level and experience row, and a
 * gift-count banner. Button text, fill and border switch on `isMatched`. Tapping the button passes
 * the context and photo URL to `onGuardButtonClick`.
 */
@Composable
internal fun TargetProfileCard(
    viewModel: ChatGuardianInfoViewModel,
    targetPhotoUrl: String,
    isMatched: Boolean,
    targetNickname: String,
    level: Int,
    expValue: Long,
    maxExp: Long,
    giftCount: Long
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.headerBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(122.dp)
        ) {
            AvatarImage(
                url = targetPhotoUrl,
                size = 104.dp
            )
            // Holds the button's last measured pixel size, which the matched gradient needs. It
            // starts at zero and is updated by `onSizeChanged`, which triggers a recomposition
            // with the real size.
            var buttonSize by remember { mutableStateOf(IntSize.Zero) }
            val buttonText = if (isMatched) {
                localizedString(R.string.SeldeNor_string00000730)
            } else {
                localizedString(R.string.SeldeNor_string00000711)
            }
            // Matched state: radial glow centered on the bottom edge of the button
            val buttonBrush = if (isMatched) {
                val buttonWidth = buttonSize.width
                Brush.radialGradient(
                    colors = listOf(AppColors.gradientEnd, AppColors.headerBackground),
                    center = Offset(buttonWidth / 2.0f, buttonSize.height.toFloat()),
                    radius = (if (buttonWidth > 0) buttonWidth.toFloat() else Float.POSITIVE_INFINITY) / 2.0f
                )
            } else {
                Brush.linearGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd))
            }
            Text(
                text = buttonText,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.BottomCenter)
                    .background(brush = buttonBrush, shape = RoundedCornerShape(18.dp))
                    .border((if (isMatched) 2 else 0).dp, AppColors.gradientEnd, RoundedCornerShape(18.dp))
                    .onSizeChanged { buttonSize = it }
                    .padding(horizontal = 28.dp, vertical = 6.dp)
                    .clickable { viewModel.onGuardButtonClick(context, targetPhotoUrl) },
                style = TextStyle(
                    color = AppColors.textTitle,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = targetNickname,
            style = TextStyle(
                color = AppColors.lightContent,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.height(2.dp))
            Image(
                painter = painterResource(2131231144),
                contentDescription = null,
                modifier = Modifier.height(20.dp)
            )
            // The progress bar fills the width left in this row after the icon and the level
            // badge, which follows it.
            Box(modifier = Modifier.weight(1f)) {
                ExpProgressBar(expValue = expValue, maxExp = maxExp)
            }
            Text(
                text = "LV$level",
                modifier = Modifier
                    .background(AppColors.badgeBackground, RoundedCornerShape(8.dp))
                    .padding(horizontal = 6.dp),
                style = TextStyle(
                    color = AppColors.lightContent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // A three-stop gradient that is transparent at both ends and half-opaque `highlight` in
        // the middle, fading the banner out toward the edges.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            AppColors.highlight.copy(alpha = 0.0f),
                            AppColors.highlight.copy(alpha = 0.5f),
                            AppColors.highlight.copy(alpha = 0.0f)
                        )
                    )
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = localizedString(R.string.SeldeNor_string00000709) + "：" + giftCount,
                style = TextStyle(
                    color = AppColors.lightContent,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            Image(painter = painterResource(2131231137), contentDescription = null)
        }
    }
}

/**
 * Circular avatar loaded asynchronously from `url`. Because `background` follows `clip`, the
 * `lightContent` fill is also circular and shows behind the image while it loads or if it fails.
 * `Crop` fills the whole circle regardless of the source proportions.
 */
@Composable
internal fun AvatarImage(url: String, size: Dp, modifier: Modifier = Modifier) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(AppColors.lightContent),
        contentScale = ContentScale.Crop
    )
}
