/*
 * Draws a rounded white card for a bag item: its picture, a fixed title, its expiry text, and a
 * colored button whose label follows the item's use value. Tapping the button launches
 * bagItemDetailAction with the same itemState. A successful use or remove therefore sets the state
 * to null, and this card recomposes with empty fields.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import com.seldenor.R
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.viewmodel.DecorBagViewModel
import com.seldenor.util.extension.stringResource
import com.seldenor.webservice.api.decor.BagItemEntity
import kotlinx.coroutines.launch
import ui.theme.ColorTokens

@Composable
fun BagItemDetailContent(
    activity: DecorBagActivity,
    itemState: MutableState<BagItemEntity?>,
    viewModel: DecorBagViewModel
) {
    // Read once per composition; because itemState is a MutableState, any change made by the
    // action triggers recomposition with the new value.
    val item = itemState.value
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(28.dp))
            .padding(horizontal = 28.dp, vertical = 18.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Crop scales the picture to fill the 200 dp square and trims whatever overflows.
            AsyncImage(
                model = item?.picPath,
                contentDescription = null,
                modifier = Modifier.size(200.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.SeldeNor_string00000695),
                style = TextStyle(color = ColorTokens.Title, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(2.dp))
            // Shows expireDt as given, or an empty line when the item or its expiry is null.
            Text(
                text = item?.expireDt ?: "",
                style = TextStyle(color = Color(0xFFACACAC), fontSize = 16.sp, fontWeight = FontWeight.Normal)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The whole 48 dp bar is the click target. The coroutine runs in the activity's
            // lifecycleScope, so it is cancelled when the activity is destroyed, not when this
            // composable leaves the screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(Color(0xFFE200FF), RoundedCornerShape(14.dp))
                    .clickable(onClick = {
                        activity.lifecycleScope.launch {
                            bagItemDetailAction(activity, viewModel, itemState)
                        }
                    }),
                contentAlignment = Alignment.Center
            ) {
                // Use 0 and use 1 each get their own string, matching the two branches of
                // bagItemDetailAction. Any other value, including null, leaves the label empty.
                val tips = when (item?.use) {
                    0 -> stringResource(R.string.SeldeNor_string00000696)
                    1 -> stringResource(R.string.SeldeNor_string00000704)
                    else -> ""
                }
                Text(
                    text = tips,
                    style = TextStyle(color = ColorTokens.Accent, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}
