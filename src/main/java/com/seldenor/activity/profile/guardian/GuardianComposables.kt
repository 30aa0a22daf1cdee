/*
 * Jetpack Compose UI for a guardian ranking screen. showGuardianInfoContent collects the
 * GuardianInfoViewModel flows as state, passes events and the loading flag to the hosting
 * GuardianInfoActivity, sends a photo-change broadcast to BroadcastReceiverHelper, and renders the
 * rankings as a LazyColumn of showGuardianItem rows. Each row combines showLevelIcon, the member
 * photo with an optional title tag, the level, nickname, guard count and a points pill. Rows
 * alternate a translucent overlay by index, and showListFooter continues that striping from the
 * list size. Confirmation goes through showPhotoDialog and showConfirmButton, whose confirm
 * callback launches guardianActivate; the other functions take plain values and keep no state.
 */
@file:JvmName("GuardianComposables")
package com.seldenor.activity.profile.guardian

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import com.seldenor.helper.AppNavigationHelper
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.seldenor.R
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel
import com.seldenor.activity.profile.guardian.viewmodel.GuardianItemData
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.handleErrorCode
import com.seldenor.util.extension.dpToPx
import com.seldenor.util.extension.stringResource
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * Shows the photo at targetPhotoUrl cropped to an 88dp circle above the confirm button. A back
 * press or outside tap calls onDismiss, and only the button calls onConfirm.
 * usePlatformDefaultWidth = false lifts the platform's default dialog width limit, so the
 * full-width button can span the window.
 */
@Composable
fun showPhotoDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, targetPhotoUrl: String) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            AsyncImage(
                model = targetPhotoUrl,
                contentDescription = null,
                modifier = Modifier.size(88.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            showConfirmButton(onConfirm)
        }
    }
}

@Composable
fun showConfirmButton(function: () -> Unit) {
    // Modifier order decides the layout. The 32dp horizontal padding is applied before the
    // background, so it stays outside the gradient pill. clickable comes after the inner 16dp
    // padding, so only the area inside that inset responds to taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 32.dp)
            .background(
                Brush.linearGradient(listOf(Color(0xFFFFA7CC), Color(0xFFFF0089))),
                RoundedCornerShape(28.dp)
            )
            .padding(16.dp)
            .clickable(onClick = function),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = R.string.SeldeNor_string00000711.stringResource(),
            style = TextStyle(color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Renders one 90dp ranking row. id is the row's position in the list, not an item identifier, and
 * it only drives the striping: indexes 0, 2 and 4 get the overlay, while 1 and 3 show the plain
 * pink background.
 */
@Composable
fun showGuardianItem(item: GuardianItemData, id: Int) {
    // Offset, radius and blurRadius take pixel floats, so the gradient and shadow sizes below go
    // through dpToPx with this context.
    val context = LocalContext.current
    // Padding comes before background, so the pink fill is inset 16dp on each side, and the
    // overlay and the row content are laid out inside that inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .padding(horizontal = 16.dp)
            .background(Color(0xFFFFCBE5), RectangleShape)
    ) {
        // Every other row gets a translucent overlay
        if (id % 2 == 0) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(90.dp)
                    .background(AppColors.textLight.copy(alpha = 0.5f), RectangleShape)
                    .padding(end = 16.dp)
            )
        }
        // Drawn after the optional overlay, so it sits on top of it. From left to right it holds
        // the rank badge, the photo, the text column, a flexible gap and the points pill.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.size(10.dp))

            showLevelIcon(item.rank)

            Spacer(modifier = Modifier.size(10.dp))

            // fillMaxHeight gives this box the full 90dp row height, so the photo and its tag are
            // centred vertically in the row.
            Box(modifier = Modifier.fillMaxHeight()) {
                AsyncImage(
                    model = item.photoUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .background(AppColors.placeholder, RectangleShape)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
                // The tag is drawn only for a non-null, non-empty titleTag. It is centre-aligned
                // with 56dp of top padding. Centring the padded element moves the text down by
                // half of that padding, 28dp, which puts its centre on the bottom edge of the 56dp
                // photo.
                if (!item.titleTag.isNullOrEmpty()) {
                    Text(
                        text = item.titleTag,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(top = 56.dp)
                            .background(
                                Brush.radialGradient(
                                    colors = listOf(AppColors.tagStart, AppColors.tagEnd),
                                    center = Offset(20.dpToPx().toFloat(), Float.POSITIVE_INFINITY),
                                    radius = 25.dpToPx().toFloat()
                                ),
                                RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 10.dp),
                        style = TextStyle(
                            color = AppColors.textLight,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            shadow = Shadow(
                                color = Color(0xFFEB7FDF),
                                offset = Offset(1.dpToPx().toFloat(), 1.dpToPx().toFloat()),
                                blurRadius = 2.dpToPx().toFloat()
                            )
                        )
                    )
                }
            }

            Spacer(modifier = Modifier.size(10.dp))

            Column(verticalArrangement = Arrangement.Center) {
                Box {
                    // The level gets a literal "LV" prefix, so level 12 is shown as "LV12".
                    Text(
                        text = "LV${item.lv}",
                        modifier = Modifier
                            .background(AppColors.tagStart, RoundedCornerShape(10.dp))
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        style = TextStyle(
                            color = AppColors.textLight,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            shadow = Shadow(
                                color = Color(0xFFEB7FDF),
                                offset = Offset(1.dpToPx().toFloat(), 1.dpToPx().toFloat()),
                                blurRadius = 2.dpToPx().toFloat()
                            )
                        )
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = item.nickname,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                )
                // Replaces "##" in the resource string with guardCount. When the count is 0 or
                // negative, alpha 0 hides the text but keeps its line, so the nickname and level
                // do not shift between rows.
                Text(
                    text = R.string.SeldeNor_string00000738.stringResource().replace("##", item.time.toString()),
                    modifier = Modifier.alpha(if (item.time > 0) 1.0f else 0.0f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = AppColors.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                )
            }

            // weight(1f) takes all leftover row width and pushes the points pill against the 16dp
            // trailing spacer at the right edge.
            Spacer(modifier = Modifier.weight(1f))

            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .background(Color(0xFFE200FF), RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // point is a String and is shown exactly as the view model supplies it, with no
                // formatting here.
                Text(
                    text = item.point,
                    style = TextStyle(color = AppColors.textLight, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.size(4.dp))
                Image(painter = painterResource(2131231136), contentDescription = null)
            }

            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
fun showGuardianInfoContent(viewModel: GuardianInfoViewModel) {
    // This composable must run inside GuardianInfoActivity. LocalContext is cast directly, so any
    // other host throws ClassCastException.
    val activity = LocalContext.current as GuardianInfoActivity

    // Each flow is collected as Compose state. Every emission recomposes this function, which
    // reruns the loading block below; the event and broadcast blocks run when their values change.
    val codeState = viewModel.codeFlow.collectAsState()
    val nameState = viewModel.nameFlow.collectAsState()
    val relationState = viewModel.relationFlow.collectAsState()
    val countState = viewModel.countFlow.collectAsState()
    val rankingsState = viewModel.rankingsFlow.collectAsState()
    val isActivatedState = viewModel.isActivatedFlow.collectAsState()
    val code by codeState
    val relation by relationState

    // The header's confirm button sets it, so the list content gets the holder itself.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState

    val scope = rememberCoroutineScope()

    // The branch is chosen by the enum ordinal: 1 (FAILURE) shows the error type as a toast, 2 passes
    // errorCode and errorMessage to handleErrorCode. Ordinal 0 and any higher value do nothing.
    // Reordering the enum's constants changes which branch runs.
    val event = viewModel.errorState.collectAsState().value
    LaunchedEffect(event) {
        if (event != null) {
            when (event.status.ordinal) {
                1 -> event.errorType?.let { activity.showNetworkError(it, true) }
                2 -> handleErrorCode(activity, event.errorCode, event.errorMessage)
            }
        }
    }

    // The loading flag is mapped to the activity's own loading UI on every recomposition:
    // showLoading(false) while true, hideLoading otherwise.
    if (viewModel.isLoadingFlow.collectAsState().value) {
        activity.showLoading(false)
    } else {
        activity.hideLoading()
    }

    // Notify listeners about the current guardian photo
    LaunchedEffect(code, relation) {
        if(!relation.isNullOrEmpty()) {
            // An explicit intent addressed to BroadcastReceiverHelper. It carries the codeFlow value
            // under the target id key and the first guardian's photo (relationFlow) under the photo
            // URL key, and it is sent only while that photo is non-empty.
            val intent = Intent(activity, BroadcastReceiverHelper::class.java)
            intent.action = "ACTION_GUARDIAN_PHOTO_CHANGE"
            intent.putExtra("OUTPUT_STRING_TARGET_ID", code)
            intent.putExtra("OUTPUT_STRING_GUARDIAN_PHOTO_URL", relation)
            activity.sendBroadcast(intent)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // LazyColumn composes only the visible rows: the header, then the ranking rows between
        // the panel's top cap and footer (GuardianLazyColumnContent).
        val listContent = remember(rankingsState, countState, nameState, relationState, codeState, isActivatedState) {
            GuardianLazyColumnContent(
                rankingsState, countState, nameState, relationState, codeState, isActivatedState, showDialogState
            )
        }
        LazyColumn(content = listContent)
    }

    // showDialog starts false through remember and is set back to false on both dismiss and
    // confirm. The relationFlow value is shown as the dialog's photo.
    val refresh = remember(scope, viewModel, activity) { GuardianRefreshAction(scope, viewModel, activity, showDialogState) }
    if(showDialog) {
        showPhotoDialog(
            onDismiss = {
                showDialog = false
            },
            // The dialog closes once guardianActivate has finished. The scope comes from
            // rememberCoroutineScope and is cancelled when this composable leaves the
            // composition, which also cancels a pending call.
            onConfirm = { refresh.invoke() },
            targetPhotoUrl = relation ?: ""
        )
    }
}

/**
 * Lays out two 104dp frames on either side of a middle image. In each frame the 88dp photo is
 * drawn first and the frame image fills the box afterwards, so the frame sits on top of the photo.
 */
@Composable
fun showPhotoPair(hasGuardian: Boolean, targetPhotoUrl: String, firstGuardianPhotoUrl: String) {
    Row(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(104.dp),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = targetPhotoUrl,
                contentDescription = null,
                modifier = Modifier.size(88.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Image(
                painter = painterResource(2131230867),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }
        Image(
            painter = painterResource(2131231139),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            contentScale = ContentScale.FillHeight
        )
        Box(
            modifier = Modifier.size(104.dp),
            contentAlignment = Alignment.Center
        ) {
            // Without a guardian, the right frame shows no photo, only the frame image selected
            // below.
            if(hasGuardian) {
                AsyncImage(
                    model = firstGuardianPhotoUrl,
                    contentDescription = null,
                    modifier = Modifier.size(88.dp).clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            // The frame resource depends on hasGuardian, so the empty slot gets a different frame
            // image from the filled one.
            Image(
                painter = painterResource(if (hasGuardian) 2131230867 else 2131230866),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )
        }
    }
}

/**
 * Ranks 1 to 3 map to fixed images. Any other value, including 0 or a negative number, is printed
 * as text in a 27x31dp box; rank 4, for example, shows "4".
 */
@Composable
fun showLevelIcon(level: Int) {
    // The first three ranks get a medal image, the others their number
    when (level) {
        1 -> Image(painter = painterResource(2131231141), contentDescription = null)
        2 -> Image(painter = painterResource(2131231142), contentDescription = null)
        3 -> Image(painter = painterResource(2131231143), contentDescription = null)
        else -> Box(
            modifier = Modifier.size(width = 27.dp, height = 31.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = level.toString(),
                style = TextStyle(color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            )
        }
    }
}

/**
 * isActivated takes precedence. When it is true, hasGuardian is ignored and one centred line
 * follows an 8dp gap. Otherwise a 24dp gap leads to a gradient panel with an image and a message
 * chosen by hasGuardian.
 */
@Composable
fun showStatusText(hasGuardian: Boolean, isActivated: Boolean) {
    if(isActivated) {
        Spacer(modifier = Modifier.height(8.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = R.string.SeldeNor_string00000710.stringResource(),
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color(0xFFD64794), fontSize = 14.sp, fontWeight = FontWeight.Medium)
            )
        }
    } else {
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Brush.horizontalGradient(listOf(Color(0x00E200FF), Color(0x80E200FF), Color(0x00E200FF))))
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(2131231140), contentDescription = null)
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = if(hasGuardian) R.string.SeldeNor_string00000721.stringResource() else R.string.SeldeNor_string00000717.stringResource(),
                style = TextStyle(color = AppColors.textLight, fontSize = 17.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * A 60dp footer with 24dp rounded bottom corners. With 4 items, the last row index is 3 and has no
 * overlay, so the footer gets one. With 3 items, the last index is 2 and is overlaid, so the
 * footer stays plain.
 */
@Composable
fun showListFooter(items: List<GuardianItemData>) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 16.dp)
            .background(Color(0xFFFFCBE5), RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)),
        contentAlignment = Alignment.TopCenter
    ) {
        // Continues the row striping below the last item
        if (items.size % 2 == 0) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        AppColors.textLight.copy(alpha = 0.5f),
                        RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)
                    )
            )
        }
        Text(
            text = R.string.SeldeNor_string00000713.stringResource(),
            modifier = Modifier.padding(16.dp),
            style = TextStyle(color = Color(0xFFD64794), fontSize = 14.sp, fontWeight = FontWeight.Medium)
        )
    }
}

/**
 * Joins the label and pointSummary with a full-width colon "：", so a summary of "1200" reads
 * label：1200. It uses the same fading band as the status panel.
 */
@Composable
fun showPointsSummary(pointSummary: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Brush.horizontalGradient(listOf(Color(0x00E200FF), Color(0x80E200FF), Color(0x00E200FF)))),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "${R.string.SeldeNor_string00000709.stringResource()}：${pointSummary}",
            style = TextStyle(color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Medium)
        )
        Spacer(modifier = Modifier.size(8.dp))
        Image(painter = painterResource(2131231138), contentDescription = null)
    }
}

@Composable
fun showEmptyState() {
    // A 76dp box. The 40dp band with rounded top corners is anchored to its bottom, while the
    // image and text are centred over the whole box. The text's 8dp bottom padding lifts it 4dp
    // above centre.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(76.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(Color(0xFFFFCBE5), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .align(Alignment.BottomCenter)
        )
        Image(
            painter = painterResource(2131231098),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center)
        )
        Text(
            text = R.string.SeldeNor_string00000712.stringResource(),
            modifier = Modifier.align(Alignment.Center).padding(bottom = 8.dp),
            style = TextStyle(color = Color(0xFFD64794), fontSize = 17.sp, fontWeight = FontWeight.Bold)
        )
    }
}

// Top bar of the guardian info screen
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showGuardianInfoScreen(context: Context, model: GuardianInfoViewModel) {
    // The bar takes its container colour from AppColors.background. The title, back button and
    // help icon are GuardianContentLambda 0, 1 and 2; the help icon opens the guardian rules page.
    TopAppBar(
        title = { GuardianContentLambda(0, 0).Content() },
        navigationIcon = { GuardianContentLambda(1, 0).Content() },
        actions = {
            IconButton(onClick = { AppNavigationHelper.openWebView(context, model.guardInfoUrlFlow.value, false) }) {
                GuardianContentLambda(2, 0).Content()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background)
    )
}
