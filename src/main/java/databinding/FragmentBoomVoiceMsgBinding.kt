/*
 * View binding of the incoming-call screen (layout fragment_catch): the views CatchFragment looks
 * up, under the names the fragment and CallFragmentObserver use.
 */
package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class FragmentBoomVoiceMsgBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val bgPhotoImageView: ImageView,
    @JvmField val catchImageView: ImageView,
    @JvmField val hangupImageView: ImageView,
    @JvmField val honeyTextView: TextView,
    @JvmField val incomingCallTitleTextView: TextView,
    @JvmField val userNameTextView: TextView,
    @JvmField val userPhotoImageView: ImageView,
) {
    // Other names for the views above.
    val titleText get() = userNameTextView
    val modeText get() = incomingCallTitleTextView
    val waitingText get() = honeyTextView
    val backgroundImage get() = bgPhotoImageView
    val avatarImage get() = userPhotoImageView
    val badgeImage get() = catchImageView
}
