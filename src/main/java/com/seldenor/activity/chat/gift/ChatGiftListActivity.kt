/*
 * Hosts the gift list screen: an optional target id from the launch intent seeds the view model's
 * search text, loading starts, then the Compose content is set.
 */
package com.seldenor.activity.chat.gift

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import app.ui.base.BaseActivity
import com.seldenor.activity.chat.gift.viewmodel.ChatGiftListViewModel
import kotlinx.coroutines.launch

class ChatGiftListActivity : BaseActivity() {

    private val viewModel by viewModels<ChatGiftListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before load is launched, so loading sees this search text; without the extra the
        // text keeps its default.
        intent.getStringExtra("INPUT_STRING_TARGET_ID")?.let {
            viewModel.searchTextFlow.value = it
        }

        lifecycleScope.launch {
            viewModel.load()
        }

        setContent {
            ChatGiftListContent(activity = this)
        }
    }

    companion object {
        const val INDEX_DEFAULT = 0
    }
}
