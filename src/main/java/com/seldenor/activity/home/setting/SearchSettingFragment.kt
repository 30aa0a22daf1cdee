/*
 * Shows the search settings as a bottom sheet that opens fully expanded. It shows a loading state
 * and fetches the settings through requestSearchSettingTask, both on first attach and whenever
 * requestSearchSetting is called again. onCreateView inflates the layout, fails fast if a required
 * view is missing, and keeps the seek bars and OK button in binding, which lives only between
 * onCreateView and onDestroyView. On dismissal it compares currentSetting with initialSetting and
 * broadcasts a lobby refresh only when they differ.
 */
package com.seldenor.activity.home.setting

import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.camera.camera2.internal.h0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.seldenor.R
import com.seldenor.helper.BroadcastReceiverHelper
import com.seldenor.ui.DoubleSeekBarView
import com.seldenor.webservice.api.lobby.SearchSettingEntity
import app.ui.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

class SearchSettingFragment : BaseBottomSheetFragment() {
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment keeps no
     * reference to a destroyed view hierarchy.
     */
    var binding: h0_2? = null

    /**
     * The pair is compared in onDismiss: a null currentSetting sends nothing, and a currentSetting
     * equal to initialSetting also sends nothing.
     */
    var initialSetting: SearchSettingEntity? = null
    @JvmField
    var currentSetting: SearchSettingEntity? = null

    /**
     * Loading is shown before the coroutine starts, and the coroutine belongs to the fragment's
     * lifecycleScope, so it is cancelled once the fragment is destroyed.
     */
    override fun requestSearchSetting() {
        showLoading()
        lifecycleScope.launch {
            requestSearchSettingTask()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws ClassCastException if dialog is not a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheetBehavior = bottomSheetDialog.behavior
        // The half-expanded height is set to half the parent height, but the state set next opens
        // the sheet fully expanded.
        bottomSheetBehavior.halfExpandedRatio = 0.5f
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        showLoading()
        lifecycleScope.launch {
            requestSearchSettingTask()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the returned view is attached by the fragment machinery rather
        // than here.
        val self = inflater.inflate(R.layout.fragment_search_setting, container, false)
        val ageDoubleSeekBar: DoubleSeekBarView =
            self.findViewById(R.id.fragmentSearchSetting_ageDoubleSeekBar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        self.resources.getResourceName(R.id.fragmentSearchSetting_ageDoubleSeekBar)
                )
        // The container, top layout and title are only checked for presence and are not kept; a
        // missing one throws with its resource name in the message.
        self.findViewById<ConstraintLayout>(R.id.fragmentSearchSetting_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    self.resources.getResourceName(R.id.fragmentSearchSetting_container)
            )
        val distanceDoubleSeekBar: DoubleSeekBarView =
            self.findViewById(R.id.fragmentSearchSetting_distanceDoubleSeekBar)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        self.resources.getResourceName(R.id.fragmentSearchSetting_distanceDoubleSeekBar)
                )
        val okButton: MaterialButton = self.findViewById(R.id.fragmentSearchSetting_okButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    self.resources.getResourceName(R.id.fragmentSearchSetting_okButton)
            )
        self.findViewById<ConstraintLayout>(R.id.fragmentSearchSetting_topLayout)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    self.resources.getResourceName(R.id.fragmentSearchSetting_topLayout)
            )
        self.findViewById<TextView>(R.id.fragmentSearchSetting_topTitleTextView)
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    self.resources.getResourceName(R.id.fragmentSearchSetting_topTitleTextView)
            )
        // The layout's root must be a FrameLayout, otherwise this cast throws.
        val layout = self as FrameLayout
        binding = h0_2(
            ageDoubleSeekBar,
            distanceDoubleSeekBar,
            okButton,
            28,
            false
        )
        // Both are reassigned on every onCreateView, so they always refer to the most recently
        // inflated layout.
        rootView = layout
        containerId = R.id.fragmentSearchSetting_container
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The comparison uses SearchSettingEntity's equals, so what counts as a change depends on
        // how that type defines equality.
        currentSetting?.also { current ->
            if (current != initialSetting) {
                val context = getContext()
                // This is an explicit intent, so the ACTION_REFRESH_LOBBY_LIST action is delivered
                // to the BroadcastReceiverHelper component.
                val intent = Intent(context, BroadcastReceiverHelper::class.java)
                intent.action = "ACTION_REFRESH_LOBBY_LIST"
                context!!.sendBroadcast(intent)
            }
        }
    }
}
