/*
 * After a 300 ms pause, constructs a_2 with the activity, three string resources,
 * StarDialogConfirmListener and two JumpStarsClickListener instances that are told apart by index
 * 0 and 1.
 */
package com.seldenor.activity.home

import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import kotlinx.coroutines.delay

@Suppress("FunctionName")
internal suspend fun ConfirmDialogAction.jumpStarsShowDialog() {
    delay(300)
    androidx.compose.ui.graphics.layer.a_2(
        activity,
        getStringRes(R.string.SeldeNor_string00000225),
        null,
        0,
        getStringRes(R.string.SeldeNor_string00000221),
        getStringRes(R.string.SeldeNor_string00000052),
        null,
        StarDialogConfirmListener(activity, this),
        JumpStarsClickListener(activity, this, 0),
        JumpStarsClickListener(activity, this, 1)
    )
}
