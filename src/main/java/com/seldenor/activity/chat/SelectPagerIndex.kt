/*
 * Moves the selected-dot style from the previous page's indicator to the current one, and stores
 * the current page in the view model.
 */
package com.seldenor.activity.chat

import com.seldenor.R

/**
 * 选中翻页指示器。
 *
 * @param currentPagerIndex 当前页索引
 * @param prePagerIndex 上一页索引
 */
internal fun ChatRoomActivity.selectPagerIndex(currentPagerIndex: Int, prePagerIndex: Int) {
    binding.tabContainer.apply {
        // 取消选定上一个
        getChildAt(prePagerIndex)?.setBackgroundResource(R.drawable.bg_sys_grey6_round_8)
        // 选定指定位置
        getChildAt(currentPagerIndex)?.setBackgroundResource(R.drawable.bg_system_gray4_round_8)
        invalidate()
    }
    // 选中的礼物类别有效时，同步当前页索引
    val selectedIndex = viewModel.selectedIndex.value
    if (selectedIndex in viewModel.giftCategories.value.indices) {
        viewModel.selectedPagerIndex.value = currentPagerIndex
    }
}
