/*
 * View binding of one call lobby row (layout adapter_user_item): photo, name, online and chatting
 * labels, the call button and the voice intro button with its playing animation.
 */
package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView

class AdapterUserItemBinding(
    @JvmField val root: CardView,
    @JvmField val callImageView: ImageView,
    @JvmField val chattingTextView: TextView,
    @JvmField val nicknameTextView: TextView,
    @JvmField val onlineTextView: TextView,
    @JvmField val photoImageView: ImageView,
    @JvmField val voiceBriefImageView: ImageView,
    @JvmField val voiceIconLottieAnimationView: LottieAnimationView,
)
