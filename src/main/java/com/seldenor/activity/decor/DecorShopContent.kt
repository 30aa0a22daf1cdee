/*
 * Mirrors the bag content file for the shop screen. The toolbar action opens the bag, and the body
 * hands the shop view model to ShopScreen inside the Scaffold padding.
 */
package com.seldenor.activity.decor

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldenor.activity.decor.screen.ShopScreen

@Composable
internal fun DecorShopTopAppBarActions(activity: DecorShopActivity) {
    // No intent flags are set, so opening the bag from the shop pushes another DecorBagActivity
    // even when one is already below. Back then returns through each one.
    IconButton(onClick = { activity.startActivity(Intent(activity, DecorBagActivity::class.java)) }) {
        Icon(imageVector = Icons.AutoMirrored.Filled.List, contentDescription = null)
    }
}

@Composable
internal fun DecorShopScreenContent(activity: DecorShopActivity, innerPadding: PaddingValues) {
    // Without innerPadding, ShopScreen would draw underneath the top app bar.
    Box(modifier = Modifier.padding(innerPadding)) {
        ShopScreen(activity.viewModelDelegate)
    }
}
