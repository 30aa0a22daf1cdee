/*
 * Shows a settings screen as a bottom sheet that opens expanded and cannot be dragged.
 * onCreateView finds every required child view and packs them into a SettingFragmentBinding, or
 * throws with the missing view's resource name. onViewCreated then calls loadSettings, which shows
 * loading and runs loadSearchSettings on the IO dispatcher in the view lifecycle scope. binding,
 * rootLayout and containerId are set only when view creation succeeds, and binding is cleared in
 * onDestroyView, so code that reads binding must handle null. setupSlider configures a
 * whole-number slider and reports its starting value through the same callback used for later
 * changes.
 */
package com.seldenor.activity.other

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import base.SettingFragmentBase
import com.seldenor.R
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.LabelFormatter.LABEL_GONE
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import databinding.SettingFragmentBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max
import views.ViewFinder as ViewUtils
class SettingFragment : SettingFragmentBase() {

    @JvmField
    var searchSetting: SearchSettingEntity? = null

    @JvmField
    var newSearchSetting: SearchSettingEntity? = null

    /** The settings as loaded; saving is skipped when searchSetting still equals them. */
    @JvmField
    var originalSearchItem: SearchSettingEntity? = null

    /**
     * Non-null only between a successful onCreateView and onDestroyView, while the inflated views
     * exist.
     */
    @JvmField
    var binding: SettingFragmentBinding? = null

    override fun loadSettings() {
        // Loading is shown before the launch so it is already visible while loadSearchSettings
        // runs off the main thread.
        showLoading()
        // Running in viewLifecycleOwner's scope cancels the load when the view is destroyed;
        // viewLifecycleOwner exists only while there is a view, so this must run after
        // onCreateView.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { loadSearchSettings() }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior = dialog.behavior

        // With collapse skipped and dragging off, the user cannot drag the sheet between states.
        behavior.skipCollapsed = true
        behavior.isDraggable = false
        // Peek height covers the larger screen side so the sheet opens fully expanded
        behavior.peekHeight = with(dialog.context.resources.displayMetrics) {
            // On a 1080x2340 display the peek height becomes 2340.
            max(widthPixels, heightPixels)
        }
        return dialog
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // attaches the view.
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        // Id of the view being looked up; reported when it is missing from the layout
        var id = R.id.fragmentSetting_callDivider
        // Each missing lookup leaves the block through return@run with id still set to that view,
        // and the throw below reports it; success returns from onCreateView inside the block, so
        // the throw runs only on failure. A view of the wrong type throws ClassCastException
        // instead.
        run {
            val callDivider = ViewUtils.findChildViewById(id, view) ?: return@run
            id = R.id.fragmentSetting_callTitleTextView
            val callTitleTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_callVideoSwitch
            val callVideoSwitch = ViewUtils.findChildViewById(id, view) as SwitchMaterial? ?: return@run
            id = R.id.fragmentSetting_callVoiceSwitch
            val callVoiceSwitch = ViewUtils.findChildViewById(id, view) as SwitchMaterial? ?: return@run
            id = R.id.fragmentSetting_chatSlider
            val chatSlider = ViewUtils.findChildViewById(id, view) as Slider? ?: return@run
            id = R.id.fragmentSetting_chatTitleTextView
            val chatTitleTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_chatValueTextView
            val chatValueTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_confirmTextView
            val confirmTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_container
            // Views that are only checked and not kept are required to exist but are not passed to
            // the binding.
            ViewUtils.findChildViewById(id, view) as NestedScrollView? ?: return@run
            id = R.id.fragmentSetting_diamondSettingTitleTextView
            val diamondSettingTitleTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_otherLayout
            ViewUtils.findChildViewById(id, view) as FrameLayout? ?: return@run
            id = R.id.fragmentSetting_searchAgeSlider
            val searchAgeSlider = ViewUtils.findChildViewById(id, view) as RangeSlider? ?: return@run
            id = R.id.fragmentSetting_searchAgeTitleTextView
            ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_searchAgeValueTextView
            val searchAgeValueTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_searchDivider
            val searchDivider = ViewUtils.findChildViewById(id, view) ?: return@run
            id = R.id.fragmentSetting_searchRangeTitleTextView
            ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_searchRangeValueTextView
            val searchRangeValueTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_searchSlider
            val searchSlider = ViewUtils.findChildViewById(id, view) as Slider? ?: return@run
            id = R.id.fragmentSetting_searchTitleTextView
            ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_topLayout
            ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = R.id.fragmentSetting_videoSlider
            val videoSlider = ViewUtils.findChildViewById(id, view) as Slider? ?: return@run
            id = R.id.fragmentSetting_videoTitleTextView
            val videoTitleTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_videoValueTextView
            val videoValueTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_voiceSlider
            val voiceSlider = ViewUtils.findChildViewById(id, view) as Slider? ?: return@run
            id = R.id.fragmentSetting_voiceTitleTextView
            val voiceTitleTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.fragmentSetting_voiceValueTextView
            val voiceValueTextView = ViewUtils.findChildViewById(id, view) as TextView? ?: return@run

            // The root of the inflated layout must be a ConstraintLayout, or this cast throws.
            val layout = view as ConstraintLayout
            // The arguments are positional and must stay in SettingFragmentBinding's constructor
            // order.
            binding = SettingFragmentBinding(
                layout,
                callDivider, callTitleTextView, callVideoSwitch, callVoiceSwitch,
                chatSlider, chatTitleTextView, chatValueTextView, confirmTextView, diamondSettingTitleTextView,
                searchAgeSlider, searchAgeValueTextView, searchDivider, searchRangeValueTextView, searchSlider,
                videoSlider, videoTitleTextView, videoValueTextView, voiceSlider,
                voiceTitleTextView, voiceValueTextView,
            )
            // These base-class fields are assigned only after every lookup has succeeded.
            rootLayout = layout
            containerId = R.id.fragmentSetting_container
            return binding?.root
        }
        // For example, if fragmentSetting_chatSlider is absent, id still holds that id and the
        // message names its resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no references to destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here because the view exists now, which is what loadSettings needs for
        // viewLifecycleOwner.
        loadSettings()
    }

    companion object {

        /**
         * The slider gets the given bounds with a step of 1, so its values are whole numbers, and
         * its floating label is hidden. A negative starting value is clamped to 0: for example, -1
         * becomes 0.0. The listener is added before the value is set, and onChange is then called
         * directly, so the callback receives the starting value even when setting it triggers no
         * listener.
         */
        @JvmStatic
        fun setupSlider(
            slider: Slider,
            valueFrom: Int,
            valueTo: Int,
            value: Int,
            isTickVisible: Boolean,
            onChange: (value: Float) -> Unit,
        ) {
            slider.apply {
                this.valueFrom = valueFrom.toFloat()
                this.valueTo = valueTo.toFloat()
                this.stepSize = 1f
                this.isTickVisible = isTickVisible
                this.labelBehavior = LABEL_GONE
                this.addOnChangeListener(SliderChangeListener(onChange))
                this.value = (value.takeIf { it >= 0 } ?: 0).toFloat()
                onChange(this.value)
            }
        }
    }
}
