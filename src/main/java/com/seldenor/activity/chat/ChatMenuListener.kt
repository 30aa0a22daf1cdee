/*
 * Handles two kinds of callbacks for chat screens, choosing behavior by mode and casting the
 * untyped target to the matching screen type. In mode 1 the target is a ChatFantasyRoomActivity,
 * and its menu either opens a block confirmation dialog or shows the report sheet. Any other mode
 * treats the target as a ChatRoomHolder and sends a photo through its listener's ChatRoomActivity.
 * The scroll callback always casts the target to ChatFantasyRoomActivity, whatever the mode.
 */
package com.seldenor.activity.chat

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
import androidx.lifecycle.lifecycleScope
import app.ui.common.RecyclerToggleListener
import com.seldenor.R
import com.seldenor.activity.profile.report.ReportFragment
import com.seldenor.ui.CustomRecyclerView
import dialog.AlertDialogBuilder
import kotlinx.coroutines.launch

class ChatMenuListener(private val target: Any, private val mode: Int) : RecyclerToggleListener, OnMenuItemClickListener {

  override fun setScrollable(v: CustomRecyclerView, scrollable: Boolean) {
    val t = this.target as ChatFantasyRoomActivity
    // Only a true flag does anything: the custom scroll listener is detached, then chat details
    // are fetched on the activity's lifecycle scope, so the request is cancelled if the activity
    // is destroyed.
    if (scrollable) {
      (t.binding.recyclerView as CustomRecyclerView).setCustomRecyclerViewScrollListener(null)
      t.lifecycleScope.launch { t.requestChatDetailTask() }
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (this.mode) {
      1 -> {
        val t = this.target as ChatFantasyRoomActivity
        when (item.itemId) {
          R.id.menuChat_blockItem -> {
            val builder = AlertDialogBuilder(t)
            val titleId = R.string.SeldeNor_string00000108
            builder.setTitle(titleId)
            val messageId = R.string.SeldeNor_string00000109
            builder.setMessage(messageId)
            // One mode-0 ChatDialogCallback backs both buttons; the two DialogClickListener
            // wrappers differ only in their second argument.
            val chatDialogCallback = ChatDialogCallback(t, 0)
            val btnId = R.string.SeldeNor_string00000006
            val onClickListener = ChatFantasyDialogClickListener(chatDialogCallback, 0)
            builder.setPositiveButton(btnId, onClickListener)
            val negativeBtnId = R.string.SeldeNor_string00000052
            val dialogClickListener = ChatFantasyDialogClickListener(chatDialogCallback, 1)
            builder.setNegativeButton(negativeBtnId, dialogClickListener)
            builder.show()
          }
          R.id.menuChat_reportItem -> {
            val reportFragment = com.seldenor.activity.profile.report.ReportFragment()
            val bundle = Bundle().apply {
              putString("INPUT_STRING_USER_NO", t.targetUserNo)
            }
            with(reportFragment) {
              arguments = bundle
              // The report fragment's simple class name is used as its fragment tag.
              show(t.supportFragmentManager, ReportFragment::class.java.simpleName)
            }
          }
        }
        // True is returned for every item id, including unmatched ones, so the click is always
        // reported as consumed.
        return true
      }
      else -> {
        val t = this.target as PreviewPhotoFragment
        val listener = t.listener
        if (listener != null) {
          val chatRoomActivity = listener as ChatRoomActivity
          val fragmentManager = chatRoomActivity.supportFragmentManager

          fragmentManager.popBackStack()
          val viewModel = chatRoomActivity.viewModel

          // With paid photos enabled and a non-null chat setting, the preview flow runs and the
          // method returns early. Otherwise, including when userInfo or its chat setting is null,
          // any existing photo file is sent directly.
          if (viewModel.isPaidPhotoEnabled()) {

            chatRoomActivity.userInfo?.let {
              val settingHoney = it.settingHoney
              val chatSetting = settingHoney?.chat
              if (chatSetting != null) {
                chatRoomActivity.lifecycleScope.launch {
                  chatRoomActivity.onPreviewSendPhotoButtonClick()
                }
                return true
              }
            }
          }

          chatRoomActivity.photoFile?.let { chatRoomActivity.requestSendPhotoTask(it) }
        }
        return true
      }
    }
  }
}
