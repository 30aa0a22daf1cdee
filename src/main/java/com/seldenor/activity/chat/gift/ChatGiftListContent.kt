/*
 * Screen of ChatGiftListActivity: the gift panel as top bar over the gift grid, both reading the
 * activity's ChatGiftListViewModel.
 */
package com.seldenor.activity.chat.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.seldenor.activity.chat.gift.viewmodel.ChatGiftListViewModel

@Composable
fun ChatGiftListContent(activity: ChatGiftListActivity) {
    // The activity is the view model store owner, so this is the instance the activity loads.
    val viewModel: ChatGiftListViewModel = viewModel(viewModelStoreOwner = activity)
    Scaffold(topBar = { GiftPanel(activity, viewModel) }) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            GiftList(viewModel)
        }
    }
}
