/*
 * Item actions for several lists and composables, all delivered through one three-argument
 * function, with kind deciding how first, second and the arguments are cast. Kind 0 handles chat
 * row taps and long presses, kind 1 handles card photo paging, opening, actions and voice
 * toggling, and kind 2 opens photo option dialogs on the profile editor. Kind 3 emits a composable
 * button from the guardian UI state, and any other kind resolves a font and sets a typeface span
 * on a Spannable. Any argument of the wrong type throws ClassCastException at call time.
 */
package com.seldenor.activity.chat.list

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.widget.ImageView

import androidx.compose.foundation.j_2
import androidx.compose.material3.l2_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.ui.text.b0_2
import androidx.compose.ui.text.font.a0_2
import androidx.recyclerview.widget.RecyclerView

import app.chat.list.ChatItem

import com.airbnb.lottie.LottieAnimationView
import com.seldenor.R
import com.seldenor.activity.home.card.CardFragment
import com.seldenor.activity.home.viewmodel.HomeNavigationViewModel
import com.seldenor.activity.profile.EditProfileFragment
import com.seldenor.activity.profile.PhotoOptionsClickListener
import com.seldenor.activity.profile.guardian.GuardianComposables
import com.seldenor.activity.profile.guardian.viewmodel.GuardianInfoViewModel
import com.seldenor.helper.AppNavigationHelper
import com.seldenor.ui.CardPageIndicatorView
import com.seldenor.ui.CustomRecyclerView
import com.seldenor.util.extension.toResString
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.seldenor.webservice.api.profile.ProfileEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import dialog.AlertDialogBuilder

import paragraph.TextParagraphState

import span.StyledTypefaceSpan

import app.chat.compose.StickyHeaderOrFontContent

import typeface.TypefaceTracker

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
                            item.getUserId()
                        )
                    }
                    2 -> {
                        item.let {
                            val current = it.photoIndex
                            // Steps back one photo, but never below 0, so at index 0 it stays at
                            // 0.
                            it.photoIndex = when {
                                current > 0 -> current - 1
                                else -> 0
                            }
                        }

                        // Only the top card's view is updated. If the layout manager or top view
                        // is null, only the index changes.
                        fragment.cardLayoutManager?.getTopView()?.let { topView ->
                            val pageIndicator: CardPageIndicatorView? =
                                topView.findViewById(R.id.adapterCardItem_pageIndicatorView)

                            pageIndicator?.setSelectedIndex(item.photoIndex)

                            val photoView: ImageView? =
                                topView.findViewById(R.id.adapterCardItem_photoImageView)
                            photoView?.let {
                                // An index with no photo, or a photo with no URL, loads the empty
                                // string instead.
                                Glide.with(it)
                                    .load(item.getPics()?.getOrNull(item.photoIndex)?.getUrl() ?: "")
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(it)
                            }
                        }
                    }
                    3 -> {
                        item.let {
                            val current = it.photoIndex
                            it.photoIndex = when {
                                // Steps forward, but never past the last photo. For example, with
                                // 3 pics (lastIndex 2) at index 2, it stays at 2. With null pics,
                                // both limits are 0, so any index of 0 or more becomes 0.
                                current < (item.getPics()?.lastIndex ?: 0) -> current + 1
                                else -> item.getPics()?.lastIndex ?: 0
                            }
                        }

                        fragment.cardLayoutManager?.getTopView()?.let { topView ->
                            val pageIndicator: CardPageIndicatorView? =
                                topView.findViewById(R.id.adapterCardItem_pageIndicatorView)

                            pageIndicator?.setSelectedIndex(item.photoIndex)

                            val photoView: ImageView? =
                                topView.findViewById(R.id.adapterCardItem_photoImageView)
                            photoView?.let {
                                Glide.with(it)
                                    .load(item.getPics()?.getOrNull(item.photoIndex)?.getUrl() ?: "")
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(it)
                            }
                        }
                    }
                    4 -> {
                        fragment.onCardAction(item)
                    }
                    5 -> {
                        // Playback state is exclusive. Every user is cleared first, and then only
                        // this item takes the opposite of its old flag. For example, if another
                        // card was playing and this one was not, afterwards only this one plays.
                        val enable = !item.voicePlaying
                        fragment.users.forEach {
                            it.voicePlaying = false
                        }
                        item.voicePlaying = enable

                        fragment.cardLayoutManager?.getTopView()?.let { topView ->
                            topView.findViewById<LottieAnimationView>(R.id.adapterCardItem_voiceIconLottieAnimationView)
                                ?.let {
                                    when {
                                        // The animation is cancelled when playback turns on and
                                        // played when it turns off, following the code as written.
                                        enable -> it.cancelAnimation()
                                        else -> it.playAnimation()
                                    }
                                }
                        }

                        (fragment.viewModel.value as HomeNavigationViewModel)
                            .playingVoiceUrl.k(
                                when {
                                    // Receives the voice URL while this item plays, or the empty
                                    // string when it stopped or has no voice URL.
                                    item.voicePlaying -> item.getVoiceBrief()?.getUrl() ?: ""
                                    else -> ""
                                }
                            )
                    }
                }
            }
            2 -> {
                val recyclerView = first as RecyclerView
                val fragment = second as EditProfileFragment

                // a1 tells whether the avatar was tapped, a2 is the optional picture, and a3 is
                // the full list of photo URLs.
                val isAvatar = a1 as Boolean
                val pic = a2 as ProfileEntity.Pic?
                val photoUrls = a3 as ArrayList<String>

                // A non-avatar photo with only one URL in the list gets no dialog at all. The
                // avatar always gets one.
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
            3 -> {
                val viewModel = first as GuardianInfoViewModel
                val context = second as Context
                // a2 is the composer and a3 its change flags, while a1 is not used.
                val composer = a2 as m_2
                val changed = a3 as Int
                val enabled = (changed and 0x11) != 16
                val composerImpl = composer as r_2
                // The content below runs only when the N check on the masked flags passes.
                // Otherwise Q is called instead.
                if (composerImpl.N(changed and 1, enabled)) {
                    val state = androidx.compose.runtime.b_2.e(viewModel.uiState, composerImpl)
                    val invalid = composerImpl.h(context) or composerImpl.f(state)
                    var onClick = composerImpl.K()
                    // A new j_2 handler is built from the context and state and stored with g0
                    // only when h or f reports a change, or when K returns l_2.a. In every other
                    // case the value from K is reused.
                    if (invalid || onClick === l_2.a) {
                        onClick = j_2(8, context, state)
                        composerImpl.g0(onClick)
                    }
                    l2_2.a(
                        1572864,
                        null,
                        composerImpl,
                        GuardianComposables.iconContent,
                        null,
                        null,
                        onClick as () -> Unit,
                        false
                    )
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                // first is the target text and second holds the paragraph state, while a1 carries
                // the font settings and a2 and a3 are the span bounds.
                val text = first as Spannable
                val tempItem = second as StickyHeaderOrFontContent

                val wordStart = a1 as b0_2
                val start = a2 as Int
                val end = a3 as Int

                val weight = wordStart.f
                // Unset fields fall back to defaults: r_2.c for c, 0 for the style, and 65535 for
                // the synthesis value.
                val fontWeight = wordStart.c ?: androidx.compose.ui.text.font.r_2.c
                val fontStyle = wordStart.d?.a ?: 0
                val fontSynthesisDefault = wordStart.e_2?.a ?: 65535

                val asyncTypeface = tempItem.paragraphState as TextParagraphState
                val result = (asyncTypeface.fontResolver as androidx.compose.ui.text.font.l_2).b(
                    weight,
                    fontWeight,
                    fontStyle,
                    fontSynthesisDefault
                )
                // If the result is not an a0_2, it is wrapped in a TypefaceTracker chained to the
                // previous tracker. That wrapper becomes the new head, and its typeface is used.
                // An a0_2 gives its a field directly, and either way the result must be a Typeface
                // or the cast throws.
                val resolveAsTypeface = when (result) {
                    !is a0_2 -> {
                        val new = TypefaceTracker(result, asyncTypeface.typefaceTracker)
                        asyncTypeface.typefaceTracker = new
                        new.resolvedTypeface
                    }
                    else -> result.a
                } as Typeface
                val spanStyle = StyledTypefaceSpan(resolveAsTypeface, 1)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted exactly at start or end outside the
                // span.
                text.setSpan(
                    spanStyle,
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
}
