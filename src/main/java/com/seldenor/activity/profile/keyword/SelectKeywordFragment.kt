/*
 * Bottom sheet where the user picks keywords. It inflates its layout into contentView, and once
 * the activity is created it sets up its views and starts a keyword list request whose callback
 * holds this fragment. KeywordToggleAction changes selectedCount on each tap. When adding keywords
 * succeeds, the session profile's keyword list is replaced and the sheet closes.
 */
package com.seldenor.activity.profile.keyword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.text.m_2
import app.ui.base.BaseBottomSheetFragment
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.profile.AllKeywordEntity
import com.seldenor.webservice.api.profile.ProfileEntity
import com.seldenor.webservice.api.profile.task.KeywordListTask
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SelectKeywordFragment : BaseBottomSheetFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField
    var binding: m_2? = null

    /**
     * 현재 선택된 개수
     */
    @JvmField
    var selectedCount = 0

    var dirty = false

    @JvmField
    val selectedItems = ArrayList<Any>()

    @JvmField
    val addedItems = ArrayList<Any>()

    @JvmField
    val removedItems = ArrayList<Any>()

    @JvmField
    val candidates = ArrayList<Any>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        runTask(KeywordListTask(KeywordCallback(this)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = m_2.m(inflater, container)
        val layout = binding!!.a_4 as FrameLayout
        rootView = layout
        containerId = R.id.fragmentSelectKeyword_container
        return layout
    }

    // The sheet shows its loading state until KeywordCallback has the lists; a failed load
    // leaves the error panel in its place.
    private fun initViews() = showLoading()

    /** Called by KeywordCallback once both grids, the title and the button are bound. */
    fun onContentBound() = hideErrorView()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Runs onKeywordAddTaskSuccess in the sheet's lifecycle scope; KeywordAddTaskHelper (Java) calls it. */
    fun launchKeywordAddTaskSuccess(data: List<AllKeywordEntity.KeywordItemEntity>?) =
        lifecycleScope.launch { onKeywordAddTaskSuccess(data) }

    /**
     * A null data list throws, and a null session profile leaves the session value null. The two
     * 200 ms delays space out the loading display, the session update and the dismiss.
     */
    suspend fun onKeywordAddTaskSuccess(data: List<AllKeywordEntity.KeywordItemEntity>?) {
        showLoading()
        delay(200)
        AppSettingsState.sessionState.value =
            (AppSettingsState.sessionState.value as ProfileEntity?)
                ?.copy(keyword = data!!)
        delay(200)
        dismiss()
    }
}
