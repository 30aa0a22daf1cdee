/*
 * Hides the gift container once its bottom sheet reaches the hidden state, so a dismissed sheet
 * leaves no visible container behind; other states and sliding are ignored.
 */
package com.seldenor.activity.chat

import android.view.View
import com.seldenor.util.extension.setGone
import com.google.android.material.bottomsheet.BottomSheetBehavior

class GiftSheetCallback(private val activity: ChatRoomActivity) : BottomSheetBehavior.BottomSheetCallback() {
  override fun onStateChanged(sheet: View, newState: Int) {
    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
      this.activity.binding.activityChatRoomGiftMainContainer.setGone()
    }
  }
  override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
