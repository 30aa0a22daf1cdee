/*
 * Inflates the call screen, checks that every required child view exists, and wraps the found
 * views in a CallViewBindings that is held only while the view lives. onViewCreated then registers
 * one observer for each view-model stream and for the login init data, each built from a
 * CallFragmentUpdater with its own integer, and attaches four click listeners built from
 * CallFragmentClickListener. The view model comes from activityViewModels, so the fragment shares
 * the host activity's CallViewModel instance. The binding is set in onCreateView, read in
 * onViewCreated and cleared in onDestroyView, so every use of it goes through a null-safe call.
 */
package com.seldenor.activity.call

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.ui.base.BaseFragment
import com.seldenor.R
import com.seldenor.activity.call.viewmodel.CallViewModel
import com.seldenor.data.login.LoginRepository
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import binding.CallViewBindings
import views.ViewFinder

class CallFragment : BaseFragment() {
    /**
     * Lazy holder scoped to the host activity; viewModel resolves it on first access, so it must
     * not be read before the fragment is attached.
     */
    val viewModelLazy = activityViewModels<CallViewModel>()
    val viewModel get() = viewModelLazy.value
    /**
     * Non-null only between a successful onCreateView and onDestroyView; every read uses ?. so
     * calls outside that window do nothing.
     */
    @JvmField
    var binding: CallViewBindings? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_call, container, false)
        // id always holds the ID of the view being looked up, so when a lookup returns null the
        // exception at the end names exactly that view; for example, a layout without the hang-up
        // image leaves id at fragmentCall_hangupImageView.
        var id = R.id.fragmentCall_addPointTextView
        val addPointTextView = ViewFinder.findChildView(R.id.fragmentCall_addPointTextView, view) as TextView?
        if (addPointTextView != null) {
            id = R.id.fragmentCall_addValueTipTextView
            val addValueTipTextView =
                ViewFinder.findChildView(R.id.fragmentCall_addValueTipTextView, view) as TextView?
            if (addValueTipTextView != null) {
                id = R.id.fragmentCall_backgroundImageView
                val backgroundImageView =
                    ViewFinder.findChildView(R.id.fragmentCall_backgroundImageView, view) as ImageView?
                if (backgroundImageView != null) {
                    id = R.id.fragmentCall_hangupImageView
                    val hangupImageView =
                        ViewFinder.findChildView(R.id.fragmentCall_hangupImageView, view) as ImageView?
                    if (hangupImageView != null) {
                        id = R.id.fragmentCall_memberIdTextView
                        val memberIdTextView =
                            ViewFinder.findChildView(R.id.fragmentCall_memberIdTextView, view) as TextView?
                        if (memberIdTextView != null) {
                            id = R.id.fragmentCall_moreImageView
                            // The more image and the point status layout must exist, but they are
                            // not passed into the binding, so only their presence is checked.
                            if ((ViewFinder.findChildView(R.id.fragmentCall_moreImageView, view) as ImageView?) != null) {
                                id = R.id.fragmentCall_pointStatusLayout
                                if ((ViewFinder.findChildView(R.id.fragmentCall_pointStatusLayout, view)
                                            as ConstraintLayout?) != null
                                ) {
                                    id = R.id.fragmentCall_timerTextView
                                    val timerTextView =
                                        ViewFinder.findChildView(R.id.fragmentCall_timerTextView, view) as TextView?
                                    if (timerTextView != null) {
                                        id = R.id.fragmentCall_userNameTextView
                                        val userNameTextView =
                                            ViewFinder.findChildView(R.id.fragmentCall_userNameTextView, view)
                                                    as TextView?
                                        if (userNameTextView != null) {
                                            id = R.id.fragmentCall_userPhotoImageView
                                            val userPhotoImageView =
                                                ViewFinder.findChildView(R.id.fragmentCall_userPhotoImageView, view)
                                                        as ImageView?
                                            if (userPhotoImageView != null) {
                                                id = R.id.fragmentCall_videoSwitchImageView
                                                val videoSwitchImageView =
                                                    ViewFinder.findChildView(R.id.fragmentCall_videoSwitchImageView, view)
                                                            as ImageView?
                                                if (videoSwitchImageView != null) {
                                                    id = R.id.fragmentCall_voiceSwitchImageView
                                                    val voiceSwitchImageView =
                                                        ViewFinder.findChildView(
                                                            R.id.fragmentCall_voiceSwitchImageView,
                                                            view
                                                        ) as ImageView?
                                                    if (voiceSwitchImageView != null) {
                                                        // Reached only when all twelve lookups succeeded;
                                                        // the root is cast to ConstraintLayout, so a layout
                                                        // with a different root type throws
                                                        // ClassCastException here.
                                                        val layout = view as ConstraintLayout
                                                        binding = CallViewBindings(
                                                            layout, addPointTextView,
                                                            addValueTipTextView, backgroundImageView,
                                                            hangupImageView, memberIdTextView, timerTextView,
                                                            userNameTextView, userPhotoImageView,
                                                            videoSwitchImageView, voiceSwitchImageView
                                                        )
                                                        return layout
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
        // Reached only when a lookup fails; getResourceName turns the stored id into its resource
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the destroyed view tree; any later
        // binding?. call finds null and does nothing.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each stream is observed with viewLifecycleOwner, so the subscription ends with this view
        // and is made again when the view is recreated; the integer passed to CallFragmentUpdater
        // is the only difference between the callbacks.
        viewModel.callState.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 0)))
        }
        viewModel.remoteUser.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 5)))
        }
        // The login init data is observed from the repository rather than from the view model, but
        // it is bound to the same view lifecycle.
        LoginRepository.initData.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 6)))
        }
        viewModel.voiceEnabled.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 7)))
        }
        viewModel.videoEnabled.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 8)))
        }
        viewModel.callTimer.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 9)))
        }
        viewModel.pointStatus.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 1)))
        }
        viewModel.addValueTip.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 2)))
        }
        viewModel.hangupEvent.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 3)))
        }
        viewModel.backgroundPhoto.apply {
            observe(viewLifecycleOwner, FunctionObserver(1, CallFragmentUpdater(this@CallFragment, 4)))
        }

        // The integer given to each CallFragmentClickListener is the only thing that tells the
        // four handlers apart.
        binding?.videoSwitchImageView?.setOnClickListener(CallFragmentClickListener(this, 0))
        binding?.voiceSwitchImageView?.setOnClickListener(CallFragmentClickListener(this, 1))
        binding?.hangupImageView?.setOnClickListener(CallFragmentClickListener(this, 2))
        binding?.addPointTextView?.setOnClickListener(CallFragmentClickListener(this, 3))

        // Without a valid email the member ID view is hidden, and none of the text, rotation or
        // position below is applied.
        if (LoginRepository.hasValidEmail()) {
            // The user number comes from the init entity; if the entity or its userNO is null, the
            // chain yields null, so the text view is cleared but still made visible.
            LoginRepository.getInitEntity().let { it?.userNO }.let {
                if (it != null) {
                    // The same number is appended twice, first in white and then in text_1 colour,
                    // with a newline between them; SPAN_EXCLUSIVE_EXCLUSIVE keeps each colour from
                    // spreading onto text appended next to it, and the result is frozen into a
                    // SpannedString.
                    SpannableStringBuilder().apply {
                        append(
                            it,
                            ForegroundColorSpan(resources.getColor(R.color.white)),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append("\n")
                        append(
                            it,
                            ForegroundColorSpan(resources.getColor(R.color.text_1)),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }.let { SpannedString.valueOf(it) }
                } else {
                    null
                }
            }.let { spanned ->
                binding?.memberIdTextView?.apply {
                    text = spanned
                    // Random rotation outside 90..270 degrees, so the text is never upside down
                    var rotatedValue: Float
                    // Math.random is in [0, 1), so a draw spans [0, 360); about half of the draws
                    // are rejected, so 150 is drawn again while 300 is kept, which leaves the
                    // rotation in [0, 90) or (270, 360).
                    do {
                        rotatedValue = (Math.random() * 360).toFloat()
                    } while (rotatedValue in 90.0f..270.0f)
                    rotation = rotatedValue
                    // The existing params are cast to ConstraintLayout.LayoutParams, so the view
                    // must sit directly in a ConstraintLayout; assigning the changed object back
                    // makes the view lay itself out again.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Random layout values, each drawn again while inside its excluded range
                        var ellipseValue: Double
                        // horizontalBias rejects [0.4, 0.6], so 0.5 is drawn again while 0.3 or 0.7
                        // is kept.
                        do {
                            ellipseValue = Math.random()
                        } while (ellipseValue in 0.4..0.6)
                        horizontalBias = ellipseValue.toFloat()
                        // verticalBias keeps only values in (0.2, 0.8); for example, 0.1 and 0.9 are
                        // drawn again and 0.45 is kept.
                        do {
                            ellipseValue = Math.random()
                        } while (ellipseValue in 0.0..0.2 || ellipseValue in 0.8..1.0)
                        verticalBias = ellipseValue.toFloat()
                    }
                }
                binding?.memberIdTextView?.setVisible()
            }
        } else {
            binding?.memberIdTextView?.setGone()
        }
    }
}
