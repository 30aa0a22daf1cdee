/*
 * View binding of the call screen (layout fragment_call): the views CallFragment looks up, under
 * the names the fragment, its updater and its click listener use.
 */
package binding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class CallViewBindings(
    @JvmField val root: ConstraintLayout,
    @JvmField val addPointTextView: TextView,
    @JvmField val addValueTipTextView: TextView,
    @JvmField val backgroundImageView: ImageView,
    @JvmField val hangupImageView: ImageView,
    @JvmField val memberIdTextView: TextView,
    @JvmField val timerTextView: TextView,
    @JvmField val userNameTextView: TextView,
    @JvmField val userPhotoImageView: ImageView,
    @JvmField val videoSwitchImageView: ImageView,
    @JvmField val voiceSwitchImageView: ImageView,
) {
    /** The top-up tip beside the add-points button, hidden when that button is pressed. */
    @JvmField
    val secondView: TextView = addValueTipTextView

    // Other names for the views above.
    val timeText get() = timerTextView
    val nickText get() = userNameTextView
    val answerText get() = addValueTipTextView
    val tipText get() = addPointTextView
    val avatarImage get() = userPhotoImageView
    val coverImage get() = backgroundImageView
    val videoButton get() = videoSwitchImageView
    val voiceButton get() = voiceSwitchImageView
}
