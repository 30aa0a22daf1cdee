/*
 * Shows a bottom sheet whose closability, attention user number and mode come from fragment
 * arguments read in onCreate, and applies them to the dialog once the activity is created.
 * onCreateView inflates the layout, checks that every required child view is present and keeps the
 * main ones in binding. After the sheet behaviour is set up, the fragment observes
 * AppSettingsState on the view lifecycle, refreshes its views and launches the message request. A
 * dismiss callback lets the owner react when the sheet closes.
 */
package com.seldenor.activity.home.boom

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.text.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.util.extension.dpToPx
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import views.ViewFinder as ViewBindingUtils
import kotlin.math.max

class BoomMsgFragment : BaseBottomSheetFragment() {

    /**
     * Defaults to true and is overwritten from INPUT_BOOLEAN_CAN_CLOSE in onCreate, which runs
     * before onActivityCreated reads it, so the argument decides cancel, outside-touch and hide
     * behaviour.
     */
    var canClose: Boolean = true
    val targetList: ArrayList<BoomMessageResponseEntity.BoomMessageItemEntity> = ArrayList()
    var pageIndex: Int = 1
    val itemList: ArrayList<Any> = ArrayList()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With canClose false, back presses, outside taps and swiping down (see isHideable below)
        // all leave the sheet open, while dragging stays enabled.
        dialog?.setCancelable(canClose)
        dialog?.setCanceledOnTouchOutside(canClose)
        // The cast assumes the dialog is a BottomSheetDialog; skipCollapsed makes a hide go
        // straight from expanded to hidden without stopping in a collapsed state.
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.isDraggable = true
        behavior.isHideable = canClose
        behavior.skipCollapsed = true
        // Limits the sheet to the longer screen side minus a margin.
        val displayMetrics = context!!.resources.displayMetrics
        // Example: on a 1080 x 2340 px screen where the margin converts to 300 px, maxHeight is
        // 2340 - 300 = 2040 px; taking the larger side gives the same limit in either orientation.
        behavior.maxHeight = max(displayMetrics.widthPixels, displayMetrics.heightPixels) - 100.dpToPx()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updates stop arriving once the view is gone.
        AppSettingsState.stateLiveData.observe(viewLifecycleOwner, BoomMsgObserver(this))
        showLoading()
        requestBoomMsgTask()
    }

    fun requestBoomMsgTask() {
        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed, not when only its view is.
        lifecycleScope.launch {
            requestBoomMsg()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are optional: without them canClose stays true, attentionUserNo null and mode
        // 0; with arguments but no INPUT_INT_MODE key, getInt also yields 0.
        arguments?.apply {
            canClose = getBoolean("INPUT_BOOLEAN_CAN_CLOSE", true)
            attentionUserNo = getString("INPUT_STRING_ATTENTION_USER_NO")
            mode = getInt("INPUT_INT_MODE")
        }
    }

    var binding: m_2? = null
    var mode: Int = 0
    var attentionUserNo: String? = null
    val titleResIds = intArrayOf(R.string.SeldeNor_string00000183)
    var target: BoomMessageResponseEntity.BoomMessageItemEntity? = null
    var voiceSeconds: Int = 1
    val messageList: ArrayList<BoomMessageResponseEntity.BoomMessageItemEntity> = ArrayList()
    /** The user's own messages (the reply's set list); messageList holds the system ones. */
    val handler: ArrayList<BoomMessageResponseEntity.BoomMessageItemEntity> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_boom_msg, parent, false)
        // Every child view is required; the first one missing is reported by its resource name.
        var missingId = R.id.fragmentBoomMsg_container
        if ((ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_container, view) as ConstraintLayout?) != null) {
            missingId = R.id.fragmentBoomMsg_customMsgButton
            val customMsgButton = ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_customMsgButton, view) as MaterialButton?
            if (customMsgButton != null) {
                missingId = R.id.fragmentBoomMsg_msgButton
                val msgButton = ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_msgButton, view) as MaterialButton?
                if (msgButton != null) {
                    missingId = R.id.fragmentBoomMsg_okButton
                    val okButton = ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_okButton, view) as MaterialButton?
                    if (okButton != null) {
                        missingId = R.id.fragmentBoomMsg_subtitleTextView
                        val subtitleTextView = ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_subtitleTextView, view) as TextView?
                        if (subtitleTextView != null) {
                            missingId = R.id.fragmentBoomMsg_targetButton
                            val targetButton = ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_targetButton, view) as MaterialButton?
                            if (targetButton != null) {
                                missingId = R.id.fragmentBoomMsg_targetTitleTextView
                                if ((ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_targetTitleTextView, view) as TextView?) != null) {
                                    missingId = R.id.fragmentBoomMsg_todayNotifyCheckBox
                                    if ((ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_todayNotifyCheckBox, view) as CheckBox?) != null) {
                                        missingId = R.id.fragmentBoomMsg_topLayout
                                        if ((ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_topLayout, view) as ConstraintLayout?) != null) {
                                            missingId = R.id.fragmentBoomMsg_topTitleTextView
                                            if ((ViewBindingUtils.findChildViewById(R.id.fragmentBoomMsg_topTitleTextView, view) as TextView?) != null) {
                                                // The inflated root itself is the ConstraintLayout;
                                                // the title, checkbox and layout views are only
                                                // checked for presence and are not passed into
                                                // binding.
                                                val rootView = view as ConstraintLayout
                                                binding = m_2(
                                                    rootView,
                                                    customMsgButton,
                                                    msgButton,
                                                    okButton,
                                                    subtitleTextView,
                                                    targetButton
                                                )
                                                this.rootView = rootView
                                                containerId = R.id.fragmentBoomMsg_container
                                                return rootView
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
        // Example: if fragmentBoomMsg_okButton is absent, missingId still holds its ID and the
        // exception message carries its full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Starts as an empty lambda; assigning null is allowed and simply skips the call in onDismiss.
     */
    var onDismissCallback: (() -> Unit)? = {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Invoked after the superclass dismiss handling, so the callback runs once the sheet is
        // already closing.
        onDismissCallback?.invoke()
    }
}
