/*
 * Shows a keyword picker as a bottom sheet. Once the activity is created, it shows loading and
 * runs a KeywordListTask with a KeywordLoadCallback that holds this fragment. Taps are counted in
 * selectedCount by KeywordToggleHandler, which refuses new selections once the count reaches
 * MAX_SELECTION_COUNT.
 */
package com.seldenor.activity.home.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.text.m_2
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import com.seldenor.webservice.api.profile.AllKeywordEntity.KeywordItemEntity
import com.seldenor.webservice.api.profile.task.KeywordListTask

class SelectKeywordFragment : BaseBottomSheetFragment() {
    @JvmField
    var binding: m_2? = null

    @JvmField
    val keywords = ArrayList<KeywordItemEntity>()
    @JvmField
    val selectedKeywords = ArrayList<KeywordItemEntity>()
    @JvmField
    val pendingKeywords = ArrayList<KeywordItemEntity>()
    @JvmField
    val filteredKeywords = ArrayList<KeywordItemEntity>()

    /**
     * A running counter shared by every KeywordToggleHandler built with this fragment; it is not
     * derived from the keyword lists above.
     */
    @JvmField
    var selectedCount = 0
    @JvmField
    var loaded = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showLoading()
        // The callback is given this fragment as its owner.
        val task = KeywordListTask(KeywordLoadCallback(this))
        execute(task)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = m_2.m(inflater, container)
        // binding!! cannot fail because binding was assigned on the previous line; the cast throws
        // if that view is not a FrameLayout.
        val layout = binding!!.a_4 as FrameLayout
        rootView = layout
        containerId = R.id.fragmentSelectKeyword_container
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        binding = null
    }
}
