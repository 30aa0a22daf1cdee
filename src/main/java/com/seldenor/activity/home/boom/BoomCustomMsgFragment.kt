/*
 * A bottom sheet that lists custom boom messages. onCreateView inflates the binding and gives the
 * base class its root view and container id. onActivityCreated opens the sheet fully expanded,
 * sets up the views, and then requests the messages in the lifecycle scope. Whoever opens the
 * sheet sets msgType and count before showing it.
 */
package com.seldenor.activity.home.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import com.seldenor.databinding.FragmentBoomCustomMsgBinding
import com.seldenor.util.extension.dpToPx
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity.BoomMessageItemEntity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

class BoomCustomMsgFragment: BaseBottomSheetFragment() {

    /**
     * Null until onCreateView runs.
     */
    internal var binding: FragmentBoomCustomMsgBinding? = null

    internal var msgType: Int = 0
    internal val customMsgs = ArrayList<BoomMessageItemEntity>()

    internal var count: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = FragmentBoomCustomMsgBinding.inflate(inflater, container, false)
        binding = view
        rootView = view.root
        containerId = R.id.fragmentBoomCustomMsg_container
        return view.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val d = dialog as BottomSheetDialog
        val b = d.behavior
        b.isHideable = true
        b.isFitToContents = false
        // Leaves a 56 dp gap at the top. Turning off isFitToContents is what lets expandedOffset
        // apply.
        b.expandedOffset = 56.dpToPx()
        // With the collapsed state skipped, hiding goes straight from expanded.
        b.skipCollapsed = true
        b.state = BottomSheetBehavior.STATE_EXPANDED

        showLoading()

        lifecycleScope.launch {
            requestBoomCustomMsgTask()
        }
    }
}
