/*
 * View binding of the card screen (layout fragment_card): the views CardFragment looks up, under
 * the names the fragment and its helpers use.
 */
package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.seldenor.ui.CustomRecyclerView

class CallViewBindings(
    @JvmField val root: FrameLayout,
    @JvmField val backIconLottieAnimationView: LottieAnimationView,
    @JvmField val cardLayout: ConstraintLayout,
    @JvmField val cardRecyclerView: CustomRecyclerView,
    @JvmField val dislikeButton: LottieAnimationView,
    @JvmField val likeButton: LottieAnimationView,
    @JvmField val locationDisableContentTextView: TextView,
    @JvmField val locationDisableLayout: ConstraintLayout,
    @JvmField val locationOpenSettingButton: MaterialButton,
    @JvmField val noDataLayout: ConstraintLayout,
    @JvmField val noDataSettingButton: MaterialButton,
) {
    /** The card stack; CardRemoveTopItemRunnable reads it under this name. */
    @JvmField
    val recyclerView: CustomRecyclerView = cardRecyclerView
}
