/*
 * Renders user profile cards in a RecyclerView, one card per UserSimpleEntity. Every position
 * reports the card layout resource as its view type. onCreateViewHolder inflates that layout and
 * checks each required child before wrapping the views in a CardViewHolder. onBindViewHolder fills
 * the views from the entity at that position. It also attaches click listeners that carry the
 * entity, its position and a numeric code for the tapped target, and the photo tap zones also get
 * the shared swipe touch listener. The adapter holds the item list by reference, so changes to
 * that list show up on the next count or bind.
 */
package com.seldenor.activity.home.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.activity.home.card.AdapterCardItemBinding
import app.swipecard.SwipeCardTouchListener
import views.ViewFinder as ViewBindingLookup
import com.airbnb.lottie.LottieAnimationView
import com.seldenor.R
import com.seldenor.activity.chat.list.ChatListActionHandler
import com.seldenor.ui.CardPageIndicatorView
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.lobby.UserSimpleEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class CardAdapter(
    private val items: ArrayList<UserSimpleEntity>,
    private val touchListener: SwipeCardTouchListener,
    @JvmField val listener: ChatListActionHandler,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws IndexOutOfBoundsException if position is not below items.size.
        val item = items[position]
        // The cast holds because onCreateViewHolder only ever returns a CardViewHolder.
        val cardHolder = holder as CardViewHolder
        // Every bind replaces the listeners, so a recycled holder never keeps a previous item or
        // position; code 0 marks a tap on the whole card.
        cardHolder.itemView.setOnClickListener(CardChatTypeClickListener(this, item, position, 0))
        val binding = cardHolder.binding
        binding.run {
            val photoImageView = photoImageView
            val leftView = leftView
            val rightView = rightView
            // Loads the photo at currentPhotoIndex. A null picList, or an index past the end (for
            // example index 3 in a three-photo list), falls back to an empty path. The 100 ms
            // cross-fade applies in every case.
            Glide.with(photoImageView)
                .load(item.picList?.getOrNull(item.currentPhotoIndex)?.path ?: "")
                .transition(DrawableTransitionOptions().crossFade(100))
                .into(photoImageView)
            genderAgeTextView.text = item.age
            nicknameTextView.text = item.nickname
            val realAuthIconImageView = realAuthIconImageView
            // Only the exact strings "true" and "1" show the badge; null, "TRUE" or "yes" all hide
            // it.
            val isReal = item.real == "true" || item.real == "1"
            if (isReal) {
                realAuthIconImageView.setVisible()
            } else {
                realAuthIconImageView.setGone()
            }
            val zodiacTextView = zodiacTextView
            val tagList = item.zodiac
            // A null or empty zodiac hides the view instead of showing a blank label.
            if (tagList.isNullOrEmpty()) {
                zodiacTextView.setGone()
            } else {
                zodiacTextView.text = item.zodiac
                zodiacTextView.setVisible()
            }
            locationTextView.text = item.km
            val infoIconImageView = infoIconImageView
            // The info icon uses its own listener type with code 2, separate from the codes passed
            // to CardChatTypeClickListener.
            infoIconImageView.setOnClickListener(
                CardActionClickListener(item, 2)
            )
            val pageIndicatorView = pageIndicatorView
            val photos = item.picList
            // The indicator count equals the photo count, or 0 when picList is null; the selected
            // index is currentPhotoIndex as stored on the entity.
            pageIndicatorView.setCount(photos?.size ?: 0)
            pageIndicatorView.setSelectedIndex(item.currentPhotoIndex)
            // The side tap zones appear only when there is another photo to page to. With a
            // picList of size 1, both zones are gone. With two or more photos, the left zone gets
            // code 1, the right zone gets code 2, and both get the shared swipe touch listener.
            if (!photos.isNullOrEmpty() && photos.size > 1) {
                leftView.setVisible()
                leftView.setOnClickListener(CardChatTypeClickListener(this@CardAdapter, item, position, 1))
                leftView.setOnTouchListener(touchListener)
                rightView.setVisible()
                rightView.setOnClickListener(CardChatTypeClickListener(this@CardAdapter, item, position, 2))
                rightView.setOnTouchListener(touchListener)
            } else {
                leftView.setGone()
                rightView.setGone()
            }
            val voiceIconLottieAnimationView = voiceIconLottieAnimationView
            // The voice icon shows only for a non-empty voice URL. Its listener with code 3 is
            // attached anyway, but a gone view receives no taps.
            if (item.voiceBrief?.path.isNullOrEmpty()) {
                voiceIconLottieAnimationView.setGone()
            } else {
                voiceIconLottieAnimationView.setVisible()
            }
            voiceIconLottieAnimationView.setOnClickListener(CardChatTypeClickListener(this@CardAdapter, item, position, 3))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout resource id from getItemViewType, so it is inflated directly.
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Bind the card item layout; a missing child view aborts with its resource name.
        var missingId = R.id.adapterCardItem_dislikeImageView
        // missingId is set before each lookup. When any check in the chain fails, it still holds
        // the id of the view that was not found.
        if ((ViewBindingLookup.findChildView(R.id.adapterCardItem_dislikeImageView, view) as ImageView?) != null) {
            missingId = R.id.adapterCardItem_genderAgeTextView
            val genderAgeTextView = ViewBindingLookup.findChildView(R.id.adapterCardItem_genderAgeTextView, view) as TextView?
            if (genderAgeTextView != null) {
                missingId = R.id.adapterCardItem_infoIconImageView
                val infoIconImageView = ViewBindingLookup.findChildView(R.id.adapterCardItem_infoIconImageView, view) as ImageView?
                if (infoIconImageView != null) {
                    missingId = R.id.adapterCardItem_leftView
                    val leftView: View? = ViewBindingLookup.findChildView(R.id.adapterCardItem_leftView, view)
                    if (leftView != null) {
                        missingId = R.id.adapterCardItem_likeImageView
                        if ((ViewBindingLookup.findChildView(R.id.adapterCardItem_likeImageView, view) as ImageView?) != null) {
                            missingId = R.id.adapterCardItem_locationTextView
                            val locationTextView = ViewBindingLookup.findChildView(R.id.adapterCardItem_locationTextView, view) as TextView?
                            if (locationTextView != null) {
                                // The root is cast here, so a layout whose root is not a CardView
                                // fails with ClassCastException, not with the NullPointerException
                                // below.
                                val cardView = view as CardView
                                missingId = R.id.adapterCardItem_maskImageView
                                if ((ViewBindingLookup.findChildView(R.id.adapterCardItem_maskImageView, view) as ImageView?) != null) {
                                    missingId = R.id.adapterCardItem_nicknameTextView
                                    val nicknameTextView = ViewBindingLookup.findChildView(R.id.adapterCardItem_nicknameTextView, view) as TextView?
                                    if (nicknameTextView != null) {
                                        missingId = R.id.adapterCardItem_pageIndicatorView
                                        val pageIndicatorView = ViewBindingLookup.findChildView(R.id.adapterCardItem_pageIndicatorView, view) as CardPageIndicatorView?
                                        if (pageIndicatorView != null) {
                                            missingId = R.id.adapterCardItem_photoImageView
                                            val photoImageView = ViewBindingLookup.findChildView(R.id.adapterCardItem_photoImageView, view) as ImageView?
                                            if (photoImageView != null) {
                                                missingId = R.id.adapterCardItem_realAuthIconImageView
                                                val realAuthIconImageView = ViewBindingLookup.findChildView(R.id.adapterCardItem_realAuthIconImageView, view) as ImageView?
                                                if (realAuthIconImageView != null) {
                                                    missingId = R.id.adapterCardItem_rightView
                                                    val rightView: View? = ViewBindingLookup.findChildView(R.id.adapterCardItem_rightView, view)
                                                    if (rightView != null) {
                                                        missingId = R.id.adapterCardItem_voiceIconLottieAnimationView
                                                        val voiceIconLottieAnimationView = ViewBindingLookup.findChildView(R.id.adapterCardItem_voiceIconLottieAnimationView, view) as LottieAnimationView?
                                                        if (voiceIconLottieAnimationView != null) {
                                                            missingId = R.id.adapterCardItem_zodiacTextView
                                                            val zodiacTextView = ViewBindingLookup.findChildView(R.id.adapterCardItem_zodiacTextView, view) as TextView?
                                                            if (zodiacTextView != null) {
                                                                // Reached only when every lookup found its view; the
                                                                // root CardView goes first, followed by the children
                                                                // in the order the binding constructor takes them.
                                                                return CardViewHolder(AdapterCardItemBinding(
                                                                    cardView, genderAgeTextView, infoIconImageView, leftView,
                                                                    locationTextView, nicknameTextView, pageIndicatorView, photoImageView,
                                                                    realAuthIconImageView, rightView, voiceIconLottieAnimationView, zodiacTextView
                                                                ))
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same value, so all items share one view type and holder pool,
        // and the id also serves as the layout to inflate.
        return R.layout.adapter_card_item
    }
}
