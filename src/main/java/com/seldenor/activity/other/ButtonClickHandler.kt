/*
 * Routes button clicks from many screens through one listener. kind picks the branch, and arg0 and
 * arg1 are cast to the types that branch expects. Most branches forward the clicked entity to an
 * adapter or binder listener. Others toggle the contact-us reply list, open honey points screens,
 * play or pause a profile voice clip, show the report type picker, validate a post, or confirm an
 * input dialog. A kind paired with the wrong argument types fails with ClassCastException at click
 * time.
 */
package com.seldenor.activity.other

import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.camera.camera2.internal.DialogAppAlertBinding
import androidx.compose.ui.graphics.layer.a_2
import androidx.compose.ui.text.m_2
import home.adapter.HomeBannerViewType
import boom.BoomMsgItemBinder
import com.seldenor.R
import com.seldenor.activity.chat.list.adapter.ChatFantasyListItem
import com.seldenor.activity.other.adapter.ItemViewType
import com.seldenor.activity.other.adapter.MissionAdapter
import com.seldenor.activity.other.adapter.OtherHoneyFragment
import com.seldenor.activity.profile.ProfileActivity
import com.seldenor.activity.profile.report.ReportFragment
import com.seldenor.activity.profile.report.ReportTypeClickListener
import com.seldenor.activity.timeline.PostActivity
import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.dynamic.TimelineReplyItemEntity
import com.seldenor.webservice.api.init.InitEntity
import com.seldenor.webservice.api.lobby.BannerEntity
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity as BoomMessageEntity
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.seldenor.webservice.api.pay.task.entity.PurchaseItemEntity
import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.seldenor.webservice.api.profile.ProfileEntity
import com.seldenor.webservice.api.profile.task.entity.HoneyInfoEntity
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import dialog.AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as AppAlertDialog
import app.honey.AddHoneyFragment
import app.honey.HoneyInfoFragment
import app.honey.ProductAdapter
import app.profile.adapter.ProfileTagEditViewType
import androidx.media3.common.MediaItem as MediaItemUtils
import timeline.ReplyAdapter
import ui.userlist.UserListAdapter

class ButtonClickHandler(val kind: Int, val arg0: Any?, val arg1: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = arg0 as ContactUsActivity
                val reply = arg1 as MaterialButton
                // The reply list is fetched only on the first open, while nothing has been loaded
                // and no last reply id exists.
                if (activity.replyItems.isEmpty() && activity.lastReplyId == null) {
                    activity.binding.activityContactUsReplyRecyclerView.setVisible() // 显示回复列表
                    activity.requestContactUsReplyListTask() // 加载回复列表
                }
                // Here loading works as the expanded flag. True means the list is open, so this
                // click collapses it and shows a down arrow. The flag is flipped afterwards.
                if (activity.loading) {
                    reply.icon = activity.getDrawable(R.drawable.icon_arrow_down)
                    activity.binding.activityContactUsReplyRecyclerView.setGone() // 隐藏
                } else {
                    reply.icon = activity.getDrawable(R.drawable.icon_arrow_up)
                    activity.binding.activityContactUsReplyRecyclerView.setVisible() // 显示
                }
                activity.loading = !activity.loading // 切换
                // The label is set to the same string in both states, so only the icon changes.
                reply.text = getStringRes(R.string.SeldeNor_string00000007)
            }
            1 -> {
                val arg0 = arg0 as MissionAdapter
                val arg1 = arg1 as InitEntity.MissionEntity
                // Kinds 1, 7, 8, 10, 11, 13 and 14 all follow this shape: cast, then hand the
                // bound item to the owner's listener.
                arg0.listener(arg1)
            }
            2 -> {
                val arg0 = arg0 as InitEntity?
                val arg1 = arg1 as OtherHoneyFragment
                val pointUrl = arg0?.pointUrl
                // A non-empty point URL wins: it is opened as a deep link and neither honey dialog
                // is shown.
                if (!pointUrl.isNullOrEmpty()) {
                    AppNavigationHelper.handleDeepLink(arg1.requireContext(), Uri.parse(pointUrl), false)
                    return
                }
                // Without the init flag the add dialog appears, otherwise the info dialog; both
                // use the child fragment manager.
                if (!LoginRepository.hasInitFlag()) {
                    AddHoneyFragment().show(arg1.childFragmentManager, "AddHoneyFragment")
                } else {
                    HoneyInfoFragment().show(arg1.childFragmentManager, "HoneyInfoFragment")
                }
            }
            3 -> {
                val arg0 = arg0 as ProfileActivity
                val arg1 = arg1 as ProfileEntity.VoiceBrief
                // The player is built in onCreate, so it is set whenever the profile is shown.
                val exoPlayer = arg0.player!!
                // Toggles on isPlaying(): true sets the pause icon and pauses, while false sets
                // the play icon and then calls play().
                if (exoPlayer.isPlaying()) {
                    arg0.binding.iconImage.setImageResource(R.drawable.icon_chatroom_voice_pause)
                    exoPlayer.setPlayWhenReady(false) // 暂停播放
                } else {
                    arg0.binding.iconImage.setImageResource(R.drawable.icon_chatroom_voice_play) // 播放
                    // States 4 and 1 need the media item set and prepared again before playing
                    if (exoPlayer.getPlaybackState() == 4 || exoPlayer.getPlaybackState() == 1) {
                        // path must be non-null here, or the !! throws NullPointerException.
                        exoPlayer.setMediaItem(MediaItemUtils.fromUri(arg1.path!!))
                        exoPlayer.prepare()
                    }
                    exoPlayer.play()
                }
            }
            4 -> {
                val arg0 = arg0 as ReportFragment
                val arg1 = arg1 as MaterialButton
                val builder = AlertDialogBuilder(arg0.requireContext())
                // The array order is the order shown. ReportTypeClickListener gets the same array
                // and the button, so it can map the chosen index back to its string.
                val items = arrayOf(
                    getStringRes(R.string.SeldeNor_string00000073), getStringRes(R.string.SeldeNor_string00000075),
                    getStringRes(R.string.SeldeNor_string00000105), getStringRes(R.string.SeldeNor_string00000106),
                    getStringRes(R.string.SeldeNor_string00000074))
                builder.setItems(items, ReportTypeClickListener(arg0, arg1, items))
                builder.show()
            }
            5 -> {
                val arg0 = arg0 as PostActivity
                val arg1 = arg1 as m_2
                val viewModel = arg0.viewModel
                val desc = (arg1.a_4 as EditText).text.toString()
                val imageFile = arg0.imageFile
                // postMsgStatus receives an empty string only when the description is non-blank
                // and an image file is set; otherwise it receives the error string.
                if (desc.isNotBlank() && imageFile != null)
                    viewModel.postMsgStatus.value = ""
                else
                    viewModel.postMsgStatus.value = getStringRes(R.string.SeldeNor_string00000372)
            }
            6 -> {
                val arg0 = arg0 as Snackbar
                val arg1 = arg1 as View.OnClickListener
                // The snackbar's action: the listener gets the clicked view, then the bar closes.
                arg1.onClick(view)
                arg0.dismiss()
            }
            7 -> {
                val arg0 = arg0 as ProfileTagEditViewType
                val arg1 = arg1 as AllKeywordEntity.KeywordItemEntity
                // listener!! throws if no listener was set on the view type.
                arg0.listener!!.invoke(arg1)
            }
            8 -> {
                val arg0 = arg0 as ReplyAdapter
                val arg1 = arg1 as TimelineReplyItemEntity
                arg0.listener(arg1, "ACTION_CLICK_PHOTO")
            }
            9 -> {
                val arg0 = arg0 as DialogAppAlertBinding
                val arg1 = arg1 as a_2
                val inputName = arg0.editText.text.toString()
                // When arg1.a is true and the input is blank, nothing happens and the dialog stays
                // open.
                if (!arg1.a || inputName.isNotBlank()) { // 允许输入为空，或者输入不为空
                    val dialog = arg1.e as AppAlertDialog
                    dialog.dismiss() // 关闭弹窗
                    (arg1.b as Function2<Any?, Any?, Any?>?)?.invoke(dialog, inputName) // 回调监听器
                }
            }
            10 -> {
                val arg0 = arg0 as ItemViewType
                val arg1 = arg1 as ChatFantasyListItem
                (arg0.listener as (ChatFantasyListItem) -> Unit).invoke(arg1)
            }
            11 -> {
                val arg0 = arg0 as UserListAdapter
                val arg1 = arg1 as UserSimpleEntity
                // The same user click as kind 13: the list's listener gets the clicked view and
                // the user.
                arg0.listener.invoke(view!!, arg1)
            }
            12 -> {
                val arg0 = arg0 as BannerEntity
                val arg1 = arg1 as HomeBannerViewType
                // Banners without a URL ignore the click.
                if (arg0.bannerUrl != null) {
                    arg1.listener.invoke(arg0.bannerUrl!!)
                }
            }
            13 -> {
                val arg0 = arg0 as UserListAdapter
                val arg1 = arg1 as UserSimpleEntity
                arg0.listener.invoke(view!!, arg1)
            }
            14 -> {
                val arg0 = arg0 as BoomMsgItemBinder
                val arg1 = arg1 as BoomMessageEntity.BoomMessageItemEntity
                arg0.listener.invoke(arg1)
            }
            15 -> {
                val arg0 = arg0 as HoneyInfoFragment
                val arg1 = arg1 as HoneyInfoEntity
                // Opens changIntergralUrl outside the app, rather than through the deep-link
                // handler used by kind 2.
                AppNavigationHelper.openExternalUrl(arg0.requireContext(), arg1.changIntergralUrl)
            }
            else -> {
                val arg0 = arg0 as PurchaseItemEntity?
                val arg1 = arg1 as ProductAdapter
                // A null purchase item makes the click do nothing.
                if (arg0 != null) {
                    arg1.listener.invoke(arg0)
                }
            }
        }
    }
}
