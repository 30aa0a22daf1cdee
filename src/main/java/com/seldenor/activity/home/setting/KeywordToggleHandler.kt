/*
 * Toggles the selected flag of a tapped keyword while enforcing a cap of MAX_SELECTION_COUNT
 * selections, then tells the RecyclerView's adapter to redraw that row. The running count lives on
 * the owning SelectKeywordFragment, so every handler built for the same owner shares one counter,
 * whatever its kind.
 */
package com.seldenor.activity.home.setting

import androidx.recyclerview.widget.RecyclerView
import com.seldenor.webservice.api.profile.AllKeywordEntity

class KeywordToggleHandler(
    private val owner: SelectKeywordFragment,
    private val recyclerView: RecyclerView,
    private val kind: Int
) : (AllKeywordEntity.KeywordItemEntity, Int) -> Unit {

    companion object {
        const val MAX_SELECTION_COUNT = 10
    }

    override fun invoke(item: AllKeywordEntity.KeywordItemEntity, position: Int) {
        when (kind) {
            0 -> {
                // At the cap, a selected item is deselected; below the cap, any item flips.
                // Example: with selectedCount 10, tapping an unselected item changes nothing,
                // while tapping a selected one clears it and makes the count 9. With a count of 3,
                // tapping an unselected item makes it 4. A null selected counts as unselected.
                if (owner.selectedCount >= MAX_SELECTION_COUNT && item.isSelected == true) {
                    item.isSelected = false
                    owner.selectedCount--
                } else if (owner.selectedCount < MAX_SELECTION_COUNT || item.isSelected == true) {
                    val newSelected = item.isSelected != true
                    item.isSelected = newSelected
                    if (newSelected)
                        owner.selectedCount++
                    else
                        owner.selectedCount--
                }
                // The row is redrawn even when a tap at the cap was refused.
                recyclerView.adapter?.notifyItemChanged(position)
            }

            else -> {
                if (owner.selectedCount >= MAX_SELECTION_COUNT && item.isSelected == true) {
                    item.isSelected = false
                    owner.selectedCount--
                } else if (owner.selectedCount < MAX_SELECTION_COUNT || item.isSelected == true) {
                    val newSelected = item.isSelected != true
                    item.isSelected = newSelected
                    if (newSelected)
                        owner.selectedCount++
                    else
                        owner.selectedCount--
                }
                recyclerView.adapter?.notifyItemChanged(position)
            }
        }
    }
}
