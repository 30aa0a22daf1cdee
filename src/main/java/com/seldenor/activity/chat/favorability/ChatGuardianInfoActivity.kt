/*
 * Shows guardian info for a chat target: three intent extras are copied into the view model's
 * inputs, then a load runs while a Compose screen renders from that view model. A broadcast
 * receiver is registered on create and unregistered on destroy, where the view model is also
 * cleared.
 */
package com.seldenor.activity.chat.favorability

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import com.seldenor.R
import com.seldenor.activity.chat.favorability.viewmodel.ChatGuardianInfoViewModel
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.helper.ChatMarkerF
import com.seldenor.util.extension.getColorRes
import kotlinx.coroutines.launch
import app.chat.compose.GuardianInfoContent as ChatGuardianInfoScreen

class ChatGuardianInfoActivity: BaseActivity(), ChatMarkerF {

  /**
   * Created by viewModels(), so it is tied to this activity and kept across configuration changes.
   */
  val getViewModel: ChatGuardianInfoViewModel by viewModels()

  fun onActionGuardianActivate() {
    // Runs in lifecycleScope, so a pending load is cancelled when the activity is destroyed.
    lifecycleScope.launch {
      getViewModel.load()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // set statusBarColor
    window.statusBarColor = getColorRes(R.color.dark_slate_blue)
    window.navigationBarColor = getColorRes(R.color.text_1)

    // Paired with the unregister call in onDestroy.
    BroadcastReceiverHelper.register(this@ChatGuardianInfoActivity)

    // target id
    getViewModel.keywordInput.value = intent.getStringExtra("INPUT_STRING_TARGET_ID") ?: ""
    // target photo url
    getViewModel.nameInput.value = intent.getStringExtra("INPUT_STRING_TARGET_PHOTO_URL") ?: ""
    // target nickname
    getViewModel.detailInput.value = intent.getStringExtra("INPUT_STRING_TARGET_NICKNAME") ?: ""

    // Launched only after the inputs are set; a missing extra leaves its input as an empty string.
    lifecycleScope.launch {
      getViewModel.load()
    }

// render
    setContent {
      Scaffold { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
          // Reading isLoading.value here makes recomposition follow loading changes.
          val isLoading = remember { getViewModel.loading }
          // toggle the loading overlay, the screen stays composed either way
          if (isLoading.value) {
            showLoading()
          } else {
            hideLoading()
          }
          ChatGuardianInfoScreen(getViewModel)
        }
      }
    }
  }

  override fun onDestroy() {
    BroadcastReceiverHelper.unregister(this@ChatGuardianInfoActivity)

    // clean data
    getViewModel.clear()
    super.onDestroy()
  }
}
