/*
 * View binding of the search and call settings sheet (layout fragment_setting): search age and
 * range sliders, accept voice/video call switches, and my chat/voice/video price sliders.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial

class SettingFragmentBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val callDivider: View,
    @JvmField val callTitleTextView: TextView,
    @JvmField val callVideoSwitch: SwitchMaterial,
    @JvmField val callVoiceSwitch: SwitchMaterial,
    @JvmField val chatSlider: Slider,
    @JvmField val chatTitleTextView: TextView,
    @JvmField val chatValueTextView: TextView,
    @JvmField val confirmTextView: TextView,
    @JvmField val diamondSettingTitleTextView: TextView,
    @JvmField val searchAgeSlider: RangeSlider,
    @JvmField val searchAgeValueTextView: TextView,
    @JvmField val searchDivider: View,
    @JvmField val searchRangeValueTextView: TextView,
    @JvmField val searchSlider: Slider,
    @JvmField val videoSlider: Slider,
    @JvmField val videoTitleTextView: TextView,
    @JvmField val videoValueTextView: TextView,
    @JvmField val voiceSlider: Slider,
    @JvmField val voiceTitleTextView: TextView,
    @JvmField val voiceValueTextView: TextView,
)
