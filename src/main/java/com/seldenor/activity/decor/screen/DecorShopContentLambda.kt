/*
 * Renders one of two Compose bodies chosen by kind. Kind 0 lays out the selected ShopItemEntity in
 * the shop's bottom sheet: preview image, name, validity, a price section and a clickable buy
 * button that shows a progress indicator while loading. Kind 1 lays out the guardian screen's
 * header from the rankings list, the point total, the two photos, the target id and the
 * activation flag. The two secondary constructors fix kind and pack their differing arguments into
 * the same eight fields, so Content casts each field back to the type that constructor stored.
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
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
import coil.compose.AsyncImage
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.activity.decor.viewmodel.DecorShopViewModel
import com.seldenor.activity.profile.guardian.showConfirmButton
import com.seldenor.activity.profile.guardian.showPhotoPair
import com.seldenor.activity.profile.guardian.showPointsSummary
import com.seldenor.activity.profile.guardian.showStatusText
import com.seldenor.util.extension.stringResource
import com.seldenor.webservice.api.decor.ShopItemEntity
import kotlinx.coroutines.CoroutineScope
import theme.AppColors

/**
 * Composable body shared by two call sites:
 * kind 0 renders the shop item bottom sheet, kind 1 renders the guardian list header item.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DecorShopContentLambda private constructor(
    val kind: Int,
    val host: Any,
    val source: Any,
    val progressState: State<*>,
    val selectedState: State<*>,
    val scope: Any,
    val sheet: Any,
    val extraState: MutableState<*>
) {

    /**
     * Kind 1 entry. hostState is read as the rankings List, sourceState as the point total,
     * progressState and selectedState as the target's and the first guardian's photo, scopeState
     * as the target id and sheetState as the activation flag. extraState is set by the button.
     */
    constructor(
        hostState: State<*>,
        sourceState: State<*>,
        progressState: State<*>,
        selectedState: State<*>,
        scopeState: State<*>,
        sheetState: State<*>,
        extraState: MutableState<Boolean>
    ) : this(1, hostState, sourceState, progressState, selectedState, scopeState, sheetState, extraState)

    /**
     * Kind 0 entry. loadingState is stored in the progressState field, so in this mode that field
     * holds the Boolean loading flag. selectedState holds the ShopItemEntity? being shown, and
     * extraState is passed on to SheetButtonClickAction.
     */
    constructor(
        activity: DecorShopActivity,
        viewModel: DecorShopViewModel,
        selectedState: MutableState<ShopItemEntity?>,
        scope: CoroutineScope,
        sheetState: SheetState,
        extraState: MutableState<String>,
        loadingState: MutableState<Boolean>
    ) : this(0, activity, viewModel, loadingState, selectedState, scope, sheetState, extraState)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val activity = host as DecorShopActivity
                val viewModel = source as DecorShopViewModel
                val coroutineScope = scope as CoroutineScope
                val sheetState = sheet as SheetState
                val selectedItem = selectedState as MutableState<ShopItemEntity?>
                val buttonState = extraState as MutableState<String>
                val item = selectedItem.value
                val textStyle = TextStyle(color = AppColors.textColor, fontSize = 17.sp, fontWeight = FontWeight.Medium)
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp, vertical = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AsyncImage(
                            model = item?.picPath,
                            contentDescription = null,
                            modifier = Modifier.height(180.dp).aspectRatio(1f),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = item?.decorName ?: "",
                            style = TextStyle(color = AppColors.titleColor, fontSize = 24.sp, fontWeight = FontWeight.Medium)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(text = com.seldenor.R.string.SeldeNor_string00000693.stringResource(), style = textStyle)
                            Spacer(modifier = Modifier.weight(1f))
                            Text(text = item?.days ?: "", style = textStyle)
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(text = com.seldenor.R.string.SeldeNor_string00000694.stringResource(), style = textStyle)
                            Spacer(modifier = Modifier.weight(1f))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Image(
                                    painter = painterResource(2131231123),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp),
                                    contentScale = ContentScale.Fit
                                )
                                Spacer(modifier = Modifier.width(2.dp))
                                Text(text = (item?.price).toString(), style = textStyle)
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        val onClick = remember(activity, viewModel, selectedItem, coroutineScope, sheetState, buttonState) {
                            SheetButtonClickAction(activity, viewModel, coroutineScope, selectedItem, sheetState, buttonState)
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                                .background(Color(0xFF4247C9), RoundedCornerShape(28.dp))
                                .padding(horizontal = 30.dp, vertical = 5.dp)
                                .clickable(onClick = onClick),
                            contentAlignment = Alignment.Center
                        ) {
                            // The loading flag from the kind 0 constructor: a spinner replaces the
                            // price while it is true.
                            if (progressState.value as Boolean) {
                                CircularProgressIndicator()
                            } else {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Image(
                                        painter = painterResource(2131231123),
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                    Spacer(modifier = Modifier.width(2.dp))
                                    Text(text = (item?.price).toString(), style = textStyle)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val hasList = (host as State<List<*>>).value.isNotEmpty()
                val targetId = (scope as State<String?>).value
                val isActivated = (sheet as State<Boolean>).value
                if (hasList) {
                    showPointsSummary((source as State<String>).value)
                }
                Spacer(modifier = Modifier.height(if (hasList) 24.dp else 80.dp))
                showPhotoPair(hasList, (progressState.value as String?) ?: "", (selectedState.value as String?) ?: "")
                showStatusText(hasList, isActivated)
                Spacer(modifier = Modifier.height(32.dp))
                // The button shows only for a known target that the user doesn't guard yet; it
                // opens the be-guardian dialog.
                if (!targetId.isNullOrEmpty() && !isActivated) {
                    showConfirmButton { (extraState as MutableState<Boolean>).value = true }
                }
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
