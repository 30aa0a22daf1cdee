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
import kotlinx.coroutines.delay

class SelectKeywordFragment : BaseBottomSheetFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: m_2? = null

    /**
     * 현재 선택된 개수
     */
    var selectedCount = 0

    private var dirty = false

    private val selectedItems = ArrayList<Any>()

    private val addedItems = ArrayList<Any>()

    private val removedItems = ArrayList<Any>()

    private val candidates = ArrayList<Any>()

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
        contentView = layout
        containerId = R.id.fragmentSelectKeyword_container
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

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
