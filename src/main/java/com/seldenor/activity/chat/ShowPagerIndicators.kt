/*
 * Rebuilds the page indicator dots in the tab container, one per page, then scrolls the gift list
 * to the position stored in the view model.
 */
package com.seldenor.activity.chat

import android.view.View
import android.widget.LinearLayout
import com.seldenor.R
import com.seldenor.util.extension.dpToPx

/**
 * 展示翻页指示器。
 *
 * @param pagerCount 页数
 */
internal fun ChatRoomActivity.showPagerIndicators(pagerCount: Int) {
    binding.tabContainer.apply {
        removeAllViews()
        // Zero pages leaves the container empty; for 3 pages, three 8 dp dots with 4 dp side
        // margins are added.
        for (index in 0 until pagerCount) {
            val dot = View(this@showPagerIndicators).apply {
                layoutParams = LinearLayout.LayoutParams(8.dpToPx(), 8.dpToPx()).apply {
                    setMargins(4.dpToPx(), 0, 4.dpToPx(), 0)
                }
                setBackgroundResource(
                    if (index == 0) {
                        R.drawable.bg_system_gray4_round_8
                    } else {
                        R.drawable.bg_sys_grey6_round_8
                    }
                )
            }
            addView(dot)
        }
        invalidate()
        // 设置展示指定位置的礼物列表
        val targetPosition = viewModel.scrollPosition.value
        binding.itemList.layoutManager?.scrollToPosition(targetPosition)
    }
}
