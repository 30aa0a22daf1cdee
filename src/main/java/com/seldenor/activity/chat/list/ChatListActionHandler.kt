/*
 * Item actions for several lists and composables, all delivered through one three-argument
 * function, with kind deciding how first, second and the arguments are cast. Kind 0 handles chat
 * row taps and long presses, kind 1 handles card photo paging, opening, actions and voice
 * toggling, and kind 2 opens photo option dialogs on the profile editor. Any argument of the
 * wrong type throws ClassCastException at call time. Left out: kind 3, a hand-driven Compose
 * button of the guardian screen that nothing calls, and the Compose typeface-span body that the
 * shrinker merged in.
 */
package com.seldenor.activity.chat.list

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.chat.list.ChatItem

import com.airbnb.lottie.LottieAnimationView
import com.seldenor.R
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.activity.profile.PhotoOptionsClickListener
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CardPageIndicatorView
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.toResString
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.seldenor.webservice.api.profile.ProfileEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import dialog.AlertDialogBuilder





/**
 * Item action handler shared by several lists and composables; [kind] selects the handled branch.
 */
class ChatListActionHandler(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(a1: Any?, a2: Any?, a3: Any?) {
        when (kind) {
            0 -> {
                val recyclerView = first as CustomRecyclerView
                // a1 must be the ChatItem and a3 the action string, while a2 is not used. An
                // unknown action string falls through and does nothing.
                val fragment = second as ChatListFragment

                val chatItem = a1 as ChatItem
                val action = a3 as String
                when (action) {
                    "ACTION_CLICK_ITEM" -> {
                        // The unread count is cleared before the chat opens, and the adapter is
                        // then redrawn so the row no longer shows unread items on return.
                        chatItem.originalItem.setUnreadCount(0)
                        AppNavigationHelper.openChatRoom(
                            recyclerView.context,
                            chatItem.originalItem.getUserId(),
                        )
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                    "ACTION_CLICK_PHOTO" -> {
                        AppNavigationHelper.openProfile(
                            recyclerView.context,
                            chatItem.originalItem.getUserId(),
                        )
                    }
                    "ACTION_LONG_CLICK_ITEM" -> {
                        // A pin state of exactly 1 counts as pinned. That changes only the first
                        // dialog entry, and the same flag is given to ChatListOptionsClickListener
                        // along with the fragment and item.
                        val pinned = chatItem.originalItem.getPinState() == 1
                        val actionIds = arrayOf(
                            if (pinned) R.string.SeldeNor_string00000247 else R.string.SeldeNor_string00000246,
                            R.string.SeldeNor_string00000244,
                            R.string.SeldeNor_string00000243,
                        ).map { it.toResString() }.toTypedArray<CharSequence>()

                        AlertDialogBuilder(recyclerView.context).apply {
                            setItems(actionIds, ChatListOptionsClickListener(pinned, fragment, chatItem))
                            show()
                        }
                    }
                }
            }
            1 -> {
                val recyclerView = first as CustomRecyclerView
                val fragment = second as CardFragment

                val item = a1 as UserSimpleEntity
                // a1 is the user card, a3 is an Int action code, and a2 is not used. Codes outside
                // 1 to 5 do nothing.
                val action = a3 as Int
                when (action) {
                    1 -> {
                        AppNavigationHelper.openProfile(
                            recyclerView.context,
                            item.userNo
                        )
                    }
                    2 -> {
                        item.let {
                            val current = it.currentPhotoIndex
                            // Steps back one photo, but never below 0, so at index 0 it stays at
                            // 0.
                            it.currentPhotoIndex = when {
                                current > 0 -> current - 1
                                else -> 0
                            }
                        }

                        // Only the top card's view is updated. If the layout manager or top view
                        // is null, only the index changes.
                        fragment.cardLayoutManager?.topView?.let { topView ->
                            val pageIndicator: CardPageIndicatorView? =
                                topView.findViewById(R.id.adapterCardItem_pageIndicatorView)

                            pageIndicator?.setSelectedIndex(item.currentPhotoIndex)

                            val photoView: ImageView? =
                                topView.findViewById(R.id.adapterCardItem_photoImageView)
                            photoView?.let {
                                // An index with no photo, or a photo with no URL, loads the empty
                                // string instead.
                                Glide.with(it)
                                    .load(item.picList?.getOrNull(item.currentPhotoIndex)?.path ?: "")
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(it)
                            }
                        }
                    }
                    3 -> {
                        item.let {
                            val current = it.currentPhotoIndex
                            it.currentPhotoIndex = when {
                                // Steps forward, but never past the last photo. For example, with
                                // 3 pics (lastIndex 2) at index 2, it stays at 2. With null pics,
                                // both limits are 0, so any index of 0 or more becomes 0.
                                current < (item.picList?.lastIndex ?: 0) -> current + 1
                                else -> item.picList?.lastIndex ?: 0
                            }
                        }

                        fragment.cardLayoutManager?.topView?.let { topView ->
                            val pageIndicator: CardPageIndicatorView? =
                                topView.findViewById(R.id.adapterCardItem_pageIndicatorView)

                            pageIndicator?.setSelectedIndex(item.currentPhotoIndex)

                            val photoView: ImageView? =
                                topView.findViewById(R.id.adapterCardItem_photoImageView)
                            photoView?.let {
                                Glide.with(it)
                                    .load(item.picList?.getOrNull(item.currentPhotoIndex)?.path ?: "")
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(it)
                            }
                        }
                    }
                    4 -> {
                        fragment.hideLikeAnimation(item)
                    }
                    5 -> {
                        // Playback state is exclusive. Every user is cleared first, and then only
                        // this item takes the opposite of its old flag. For example, if another
                        // card was playing and this one was not, afterwards only this one plays.
                        val enable = !item.isVoicePlaying
                        fragment.users.forEach {
                            it.isVoicePlaying = false
                        }
                        item.isVoicePlaying = enable

                        fragment.cardLayoutManager?.topView?.let { topView ->
                            topView.findViewById<LottieAnimationView>(R.id.adapterCardItem_voiceIconLottieAnimationView)
                                ?.let {
                                    when {
                                        // The animation is played when playback turns on and
                                        // cancelled when it turns off.
                                        enable -> it.playAnimation()
                                        else -> it.cancelAnimation()
                                    }
                                }
                        }

                        fragment.viewModel
                            .playingVoiceUrl.value =
                                when {
                                    // Receives the voice URL while this item plays, or the empty
                                    // string when it stopped or has no voice URL.
                                    item.isVoicePlaying -> item.voiceBrief?.path ?: ""
                                    else -> ""
                                }
                    }
                }
            }
            2 -> {
                val recyclerView = first as RecyclerView
                val fragment = second as EditProfileFragment

                // a1 tells whether the add tile was tapped, a2 is the tapped picture (null for the
                // add tile), and a3 is the full photo list.
                val isAvatar = a1 as Boolean
                val pic = a2 as ProfileEntity.Pic?
                val photoUrls = a3 as ArrayList<ProfileEntity.Pic>

                // A photo tile with only one photo in the list gets no dialog at all. The add tile
                // always gets one.
                if (!isAvatar && photoUrls.size == 1) return

                val options = when {
                    isAvatar -> {
                        arrayOf(
                            R.string.SeldeNor_string00000091,
                            R.string.SeldeNor_string00000092,
                        ).map { it.toResString() }.toTypedArray<CharSequence>()
                    }
                    else -> {
                        arrayOf(
                            R.string.SeldeNor_string00000126,
                            R.string.SeldeNor_string00000127,
                        ).map { it.toResString() }.toTypedArray<CharSequence>()
                    }
                }

                AlertDialogBuilder(recyclerView.context).apply {
                    // The listener receives the same flag, list and picture, so the item it picks
                    // can be matched to the options shown.
                    setItems(options, PhotoOptionsClickListener(isAvatar, fragment, photoUrls, pic))
                    show()
                }
            }
        }
    }
}
