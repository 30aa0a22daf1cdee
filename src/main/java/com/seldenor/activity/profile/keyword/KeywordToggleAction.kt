/*
 * Click handler for keyword list items. It flips an item's selection while keeping the fragment's
 * shared selectedCount at ten or fewer, then redraws that row through the RecyclerView adapter.
 */
package com.seldenor.activity.profile.keyword

import androidx.recyclerview.widget.RecyclerView
import com.seldenor.webservice.api.profile.AllKeywordEntity

/**
 * 개별 관심사 클릭 핸들러
 */
class KeywordToggleAction(
    private val fragment: SelectKeywordFragment,
    private val recyclerView: RecyclerView,
    private val mode: Int
) : (AllKeywordEntity.KeywordItemEntity, Int) -> Unit {

    override fun invoke(item: AllKeywordEntity.KeywordItemEntity, position: Int) {
        // Either mode value leads to the same toggle.
        when (mode) {
            0 -> {
                toggle(item, position)
            }

            else -> {
                toggle(item, position)
            }
        }
    }

    private fun toggle(item: AllKeywordEntity.KeywordItemEntity, position: Int) {
        val isAlreadySelected = item.isSelected
        val targetState = !isAlreadySelected

        // 최대 10개까지만 선택 가능, 선택 해제는 항상 허용
        if (fragment.selectedCount >= 10 && isAlreadySelected) {
            item.isSelected = false
            fragment.selectedCount--
        } else if (fragment.selectedCount < 10 || isAlreadySelected) {
            item.isSelected = targetState
            fragment.selectedCount += if (targetState) 1 else -1
        }

        // This runs in every case, even when the selection did not change.
        recyclerView.adapter?.notifyItemChanged(position)
    }
}
