/*
 * View binding of one swipe card (layout adapter_card_item): photo, tap zones, page indicator,
 * name, age, distance, zodiac, badges and the voice intro icon.
 */
package com.seldenor.activity.home.card

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import com.seldenor.ui.CardPageIndicatorView

class AdapterCardItemBinding(
    @JvmField val root: CardView,
    @JvmField val genderAgeTextView: TextView,
    @JvmField val infoIconImageView: ImageView,
    @JvmField val leftView: View,
    @JvmField val locationTextView: TextView,
    @JvmField val nicknameTextView: TextView,
    @JvmField val pageIndicatorView: CardPageIndicatorView,
    @JvmField val photoImageView: ImageView,
    @JvmField val realAuthIconImageView: ImageView,
    @JvmField val rightView: View,
    @JvmField val voiceIconLottieAnimationView: LottieAnimationView,
    @JvmField val zodiacTextView: TextView,
)
