/*
 * Shows lobby users in a RecyclerView, one card row per LobbyListItemEntity in items.
 * onCreateViewHolder inflates the card, checks each required child in turn and wraps them in an
 * AdapterUserItemBinding. onBindViewHolder then sets every part of the row from its item: name,
 * photo, voice brief, call button, tag and online badge. Clicks on the row and its buttons are
 * wired to LobbyItemClickListener objects that carry this adapter, the item and a click kind. The
 * list is held by reference, so changes to it appear only after a notify call.
 */
package com.seldenor.activity.home.lobby

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.seldenor.R
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.lobby.LobbyListItemEntity
import com.bumptech.glide.Glide
import app.binding.AdapterUserItemBinding
import views.ViewFinder

class UserListAdapter(
    val items: ArrayList<LobbyListItemEntity>,
    @JvmField
    val itemListener: UserListItemCallback,
    @JvmField
    val voiceBriefClickListener: UserListItemCallback,
    @JvmField
    val callClickListener: CallClickHandler,
) : RecyclerView.Adapter<UserItemViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The row is built only when all nine lookups succeed; any failed check falls through to the
     * throw at the end.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_user_item, parent, false)
        // Tracks the child being looked up so a missing one can be reported
        var missingId = R.id.adapterUserItem_callImageView
        val callImageView = ViewFinder.findChildViewById(R.id.adapterUserItem_callImageView, view) as ImageView?
        if (callImageView != null) {
            missingId = R.id.adapterUserItem_chatImageView
            if ((ViewFinder.findChildViewById(R.id.adapterUserItem_chatImageView, view) as ImageView?) != null) {
                missingId = R.id.adapterUserItem_chattingTextView
                val chattingTextView = ViewFinder.findChildViewById(R.id.adapterUserItem_chattingTextView, view) as TextView?
                if (chattingTextView != null) {
                    missingId = R.id.adapterUserItem_dislikeImageView
                    if ((ViewFinder.findChildViewById(R.id.adapterUserItem_dislikeImageView, view) as ImageView?) != null) {
                        missingId = R.id.adapterUserItem_nicknameTextView
                        val nicknameTextView = ViewFinder.findChildViewById(R.id.adapterUserItem_nicknameTextView, view) as TextView?
                        if (nicknameTextView != null) {
                            missingId = R.id.adapterUserItem_onlineTextView
                            val onlineTextView = ViewFinder.findChildViewById(R.id.adapterUserItem_onlineTextView, view) as TextView?
                            if (onlineTextView != null) {
                                // For example, if this lookup returns null, missingId still holds
                                // adapterUserItem_photoImageView, so the exception names that ID.
                                missingId = R.id.adapterUserItem_photoImageView
                                val photoImageView =
                                    ViewFinder.findChildViewById(R.id.adapterUserItem_photoImageView, view) as ImageView?
                                if (photoImageView != null) {
                                    missingId = R.id.adapterUserItem_voiceBriefImageView
                                    val voiceBriefImageView =
                                        ViewFinder.findChildViewById(R.id.adapterUserItem_voiceBriefImageView, view) as ImageView?
                                    if (voiceBriefImageView != null) {
                                        missingId = R.id.adapterUserItem_voiceIconLottieAnimationView
                                        val voiceIconLottieAnimationView = ViewFinder.findChildViewById(
                                            R.id.adapterUserItem_voiceIconLottieAnimationView,
                                            view
                                        ) as LottieAnimationView?
                                        if (voiceIconLottieAnimationView != null) {
                                            // The root is cast to CardView, so the layout's root
                                            // must be a CardView or this throws
                                            // ClassCastException.
                                            val binding = AdapterUserItemBinding(
                                                view as CardView,
                                                callImageView,
                                                chattingTextView,
                                                nicknameTextView,
                                                onlineTextView,
                                                photoImageView,
                                                voiceBriefImageView,
                                                voiceIconLottieAnimationView
                                            )
                                            return UserItemViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check in the nested chain reaches this line, with missingId set to the
        // child that was not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: UserItemViewHolder, position: Int) {
        val item = items[position]

        holder.binding.nicknameTextView.text = item.nickname

        // centerCrop scales the picture to fill the photo view and crops whatever overflows.
        Glide.with(holder.itemView.context)
            .load(item.picList?.path)
            .centerCrop()
            .into(holder.binding.photoImageView)

        val voiceAnim = holder.binding.voiceIconLottieAnimationView
        // Limits playback to the span from 5% of the animation to its end.
        voiceAnim.setMinAndMaxProgress(0.05f, 1f)
        // The icon shows only when the item has a non-empty voice brief path and is playing. Every
        // branch sets visibility because a recycled holder keeps whatever state its last row had.
        if (item.voiceBrief?.path.isNullOrEmpty()) {
            voiceAnim.setGone()
        } else {
            if (item.isVoicePlaying) voiceAnim.setVisible() else voiceAnim.setGone()
        }
        // Playback follows isVoicePlaying alone, so a stopped item cancels any animation left over
        // from a recycled row.
        if (item.isVoicePlaying) voiceAnim.playAnimation() else voiceAnim.cancelAnimation()

        // Click kinds: 0 voice brief, 1 and 2 call button, 3 whole item
        holder.binding.voiceBriefImageView.apply {
            // The voice brief button is hidden when the item has no brief path.
            if (item.voiceBrief?.path.isNullOrEmpty()) setGone()
            else setVisible()

            setImageResource(2131231164)
            setOnClickListener(LobbyItemClickListener(this@UserListAdapter, item, 0))
        }

        holder.binding.callImageView.apply {
            // A value of 1 or 2 picks the image and the click kind. Null or any other value hides
            // the button.
            when (item.showCallBtn) {
                1 -> {
                    setImageResource(2131231135)
                    setOnClickListener(LobbyItemClickListener(this@UserListAdapter, item, 1))
                    setVisible()
                }

                2 -> {
                    setImageResource(2131231134)
                    setOnClickListener(LobbyItemClickListener(this@UserListAdapter, item, 2))
                    setVisible()
                }

                else -> {
                    setGone()
                }
            }
        }

        holder.binding.chattingTextView.apply {
            // A null tag counts as hidden. The text is set either way and is empty when there is
            // no tag or showWord.
            if (item.tag?.show == true) {
                setVisible()
            } else {
                setGone()
            }

            text = item.tag?.showWord ?: ""
        }

        holder.binding.onlineTextView.apply {
            // A null online value is treated as offline.
            if (item.online == true) {
                setVisible()
            } else {
                setGone()
            }
        }

        holder.itemView.setOnClickListener(LobbyItemClickListener(this, item, 3))
    }

}
