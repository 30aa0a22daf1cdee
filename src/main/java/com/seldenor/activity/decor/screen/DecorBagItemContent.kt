/*
 * Builds the content for one bag-item cell of a lazy grid, taking the item at the given index from
 * items. The cell is a clickable card holding a badge when the item is in use and a column with
 * the icon and name; a tap puts the item into callbackState.
 */
package com.seldenor.activity.decor.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.seldenor.R
import com.seldenor.webservice.api.decor.BagItemEntity
import ui.theme.ColorTokens

/**
 * Holds the item list and callbackState that every call shares; each call from the grid supplies
 * only an index into items.
 */
class DecorBagItemContent(
    val items: List<BagItemEntity>,
    val callbackState: MutableState<BagItemEntity?>
) {
    @Composable
    fun Content(index: Int) {
        val item = items[index]
        val cardColor = ColorTokens.primary
        val shape = RoundedCornerShape(12.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.6666667f)
                .background(cardColor, shape)
                .border(1.dp, Color(0xFFEBEBEB), shape)
                .clickable(onClick = remember(item) { BagItemClickHandler(callbackState, item) })
        ) {
            // Badge in the top corner for the item in use. It is built from an empty modifier, so
            // it does not get the card's click handler.
            if (item.use == 1) {
                Box(
                    modifier = Modifier
                        .height(25.dp)
                        .background(Color(0xFFE200FF), RoundedCornerShape(topEnd = 12.dp, bottomStart = 20.dp))
                        .padding(horizontal = 12.dp)
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.SeldeNor_string00000697),
                        style = TextStyle(color = cardColor, fontSize = 14.sp)
                    )
                }
            }
            // Column with the item image and name
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                AsyncImage(
                    model = item.picPath,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = item.decorName,
                    style = TextStyle(color = Color(0xFFACACAC), fontSize = 13.sp)
                )
            }
        }
    }
}
