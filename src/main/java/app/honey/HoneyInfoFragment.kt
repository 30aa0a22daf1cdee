/*
 * Shows a bottom sheet whose dialog is set up to open fully expanded, inflates its layout and
 * checks that every required child view exists, then starts a profile data task once the view is
 * created. onCreateView gathers the needed views into a ProfileHeaderBinding kept in binding. That
 * binding is valid only from a successful onCreateView until onDestroyView clears it. The platform
 * fixes the call order: onCreateDialog, then onCreateView, then onViewCreated, and later
 * onDestroyView.
 */
package app.honey

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.ProfileHeaderBinding
import app.ui.base.BaseBottomSheetFragment
import views.ViewFinder as ViewLookup
import com.seldenor.R
import com.seldenor.webservice.api.profile.task.ProfileDataTask
import com.google.android.material.bottomsheet.BottomSheetDialog

class HoneyInfoFragment : BaseBottomSheetFragment() {

    /**
     * Null before onCreateView succeeds and again after onDestroyView, so code outside that window
     * must handle a missing binding.
     */
    var binding: ProfileHeaderBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens, so the sheet content
        // is laid out above the keyboard rather than covered by it.
        bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // Skipping the collapsed state means a downward drag from expanded hides the sheet instead
        // of stopping at the peek height.
        bottomSheetDialog.behavior.skipCollapsed = true
        // The peek height is the longer screen side, so the first state shown already covers the
        // whole screen in either orientation; for example 1080 by 2340 pixels gives a peek height
        // of 2340.
        bottomSheetDialog.behavior.peekHeight = bottomSheetDialog.context.resources.displayMetrics.let { displayMetrics ->
            kotlin.math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_honey_info, container, false)
        // Id of the view currently looked up, reported when it is missing
        var missingId = R.id.fragmentHoneyInfo_confirmTextView
        // Each lookup first records its id in missingId, and any null result leaves the block
        // through return@run, falling through to the exception below. The method returns from
        // inside the block only after every lookup succeeds, so the exception names exactly the
        // first missing view.
        run {
            val confirmTextView = ViewLookup.findChildView(R.id.fragmentHoneyInfo_confirmTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_container
            // Views whose result is discarded are still required: a layout without them fails here
            // even though the binding never stores them.
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_container, view) as NestedScrollView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_honeyAmountTextView
            val honeyAmountTextView = ViewLookup.findChildView(R.id.fragmentHoneyInfo_honeyAmountTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_honeyTimeTitleTextView
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_honeyTimeTitleTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_honeyTitleTextView
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_honeyTitleTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_likeRatingCountTextView
            val likeRatingCountTextView = ViewLookup.findChildView(R.id.fragmentHoneyInfo_likeRatingCountTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_likeRatingDivider
            val likeRatingDivider = ViewLookup.findChildView(R.id.fragmentHoneyInfo_likeRatingDivider, view) as View? ?: return@run
            missingId = R.id.fragmentHoneyInfo_likeRatingFrameLayout
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_likeRatingFrameLayout, view) as FrameLayout? ?: return@run
            missingId = R.id.fragmentHoneyInfo_likeRatingTitleTextView
            val likeRatingTitleTextView = ViewLookup.findChildView(R.id.fragmentHoneyInfo_likeRatingTitleTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_otherLayout
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_otherLayout, view) as FrameLayout? ?: return@run
            missingId = R.id.fragmentHoneyInfo_talkingDivider
            val talkingDivider = ViewLookup.findChildView(R.id.fragmentHoneyInfo_talkingDivider, view) as View? ?: return@run
            missingId = R.id.fragmentHoneyInfo_talkingTitleTextView
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_talkingTitleTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_topLayout
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_topLayout, view) as ConstraintLayout? ?: return@run
            missingId = R.id.fragmentHoneyInfo_videoTimeTextView
            val videoTimeTextView = ViewLookup.findChildView(R.id.fragmentHoneyInfo_videoTimeTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_videoTimeTitleTextView
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_videoTimeTitleTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_voiceTimeTextView
            val voiceTimeTextView = ViewLookup.findChildView(R.id.fragmentHoneyInfo_voiceTimeTextView, view) as TextView? ?: return@run
            missingId = R.id.fragmentHoneyInfo_voiceTimeTitleTextView
            ViewLookup.findChildView(R.id.fragmentHoneyInfo_voiceTimeTitleTextView, view) as TextView? ?: return@run
            // This cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            val layout = view as ConstraintLayout
            binding = ProfileHeaderBinding(
                layout,
                confirmTextView,
                honeyAmountTextView,
                likeRatingCountTextView,
                likeRatingDivider,
                likeRatingTitleTextView,
                talkingDivider,
                videoTimeTextView,
                voiceTimeTextView,
            )
            // rootView and containerId come from the base class and are set only after all lookups
            // pass; containerId points at the scrolling container checked above.
            rootView = layout
            containerId = R.id.fragmentHoneyInfo_container
            // binding was just assigned, so this returns the inflated root.
            return binding?.root
        }
        // getResourceName turns the recorded id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        // Cleared before calling super, so the fragment keeps no view references once its view is
        // torn down.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Started after super, so the view hierarchy and binding are already in place when the
        // task is handed over.
        runTask(ProfileDataTask(this, 0))
    }

}
