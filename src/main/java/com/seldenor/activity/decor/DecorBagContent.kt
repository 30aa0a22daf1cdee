/*
 * Supplies the body and the toolbar action for the bag screen. Both receive the activity as a
 * parameter rather than reading it from the composition.
 */
package com.seldenor.activity.decor

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.seldenor.activity.decor.screen.BagScreen

@Composable
internal fun DecorBagScreenContent(activity: DecorBagActivity, innerPadding: PaddingValues) {
    Box(modifier = Modifier.padding(innerPadding)) {
        // BagScreen gets the activity-scoped view model, so its state outlives recompositions and
        // configuration changes.
        BagScreen(activity.viewModelDelegate)
    }
}

@Composable
internal fun DecorBagTopAppBarActions(activity: DecorBagActivity) {
    // No intent flags are set, so each tap pushes a new DecorShopActivity. Switching repeatedly
    // between bag and shop keeps stacking activities.
    IconButton(onClick = { activity.startActivity(Intent(activity, DecorShopActivity::class.java)) }) {
        Icon(imageVector = Icons.Default.ShoppingCart, contentDescription = null)
    }
}
