/*
 * Provides the top app bars for the two decor screens. Each bar casts LocalContext to its own
 * hosting activity, so it can only be composed inside that exact activity; anywhere else the cast
 * throws ClassCastException. The back arrow finishes the activity. The trailing action comes from
 * the matching content file and opens the other screen. Bar colors repeat the tokens used by each
 * activity's Scaffold and window.
 */
package com.seldenor.activity.decor

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ui.theme.ColorTokens

object DecorScreens {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun BagTopAppBar() {
        // The cast needs the composition's context to be this activity itself; a wrapping context
        // would make it fail.
        val activity = LocalContext.current as DecorBagActivity
        CenterAlignedTopAppBar(
            title = { Text(text = "Decor Bag") },
            navigationIcon = {
                IconButton(onClick = { activity.finish() }) {
                    // With contentDescription null, accessibility services get no label for the
                    // back button.
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = { DecorBagTopAppBarActions(activity) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorTokens.background)
        )
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ShopTopAppBar() {
        // The same rule applies here: this bar is only valid inside DecorShopActivity.
        val activity = LocalContext.current as DecorShopActivity
        CenterAlignedTopAppBar(
            title = { Text(text = "Decor Shop") },
            navigationIcon = {
                IconButton(onClick = { activity.finish() }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = { DecorShopTopAppBarActions(activity) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorTokens.shopBackground)
        )
    }
}
