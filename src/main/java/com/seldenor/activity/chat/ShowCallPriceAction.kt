/*
 * Loads call prices, stores them on userInfo and shows a price dialog for an audio or video call.
 * Errors are shown and end the flow. A missing settingHoney, or a callType other than 1 or 2,
 * shows no dialog.
 */
package com.seldenor.activity.chat

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import unnamed.ApiResult.Status as ApiStatus

/**
 * 展示语音或视频通话消耗价格
 * @param callType 1 audio, 2 video
 */
internal suspend fun ChatRoomActivity.showCallPrice(callType: Int) {
    val callResponse = fetchCallPoints()
    val callEntity = when (callResponse.status) {
        ApiStatus.SUCCESS -> {
            callResponse.data?.data
        }

        ApiStatus.FAILURE -> {
            showErrorMessage(callResponse.errorMessage, true)
            null
        }

        ApiStatus.ERROR -> {
            showApiError(callResponse.errorCode, callResponse.message)
            null
        }
    } ?: return
    // userInfo is updated before the branch, whichever call type is requested.
    callEntity.settingHoney?.let { points ->
        userInfo = userInfo?.withSettingHoney(points)
        if (callType == 1) {// audio
            val title = getStringRes(R.string.SeldeNor_string00000471)
            // The template's ## placeholder takes the price; a null price is inserted as the text
            // null.
            val content = SpannableStringBuilder(
                getStringRes(R.string.SeldeNor_string00000472).replace(
                    "##", "${points.voiceCall?.honey}"
                )
            ).apply {
                val image = ImageSpan(this@showCallPrice, R.mipmap.ic_honey)
                // The appended space carries the honey icon, so the icon follows the price; the
                // exclusive flags stop text later inserted at its edges from joining the span.
                append(" ", image, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            showCallDialog(androidx.compose.ui.graphics.layer.a_2(
                this@showCallPrice, title,
                SpannedString.valueOf(content), android.view.Gravity.CENTER, null, null, null,
                { dialog, text -> ChatCallDialogAction(callType, this@showCallPrice).invoke(dialog, text) }
            ))
        } else if (callType == 2) {// video
            val title = getStringRes(R.string.SeldeNor_string00000473)
            // Video uses its own title but the same template as audio, filled with the videoCall
            // price.
            val content = SpannableStringBuilder(
                getStringRes(R.string.SeldeNor_string00000472).replace(
                    "##", "${points.videoCall?.honey}"
                )
            ).apply {
                val image = ImageSpan(this@showCallPrice, R.mipmap.ic_honey)
                append(" ", image, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            showCallDialog(androidx.compose.ui.graphics.layer.a_2(
                this@showCallPrice, title,
                SpannedString.valueOf(content), android.view.Gravity.CENTER, null, null, null,
                { dialog, text -> ChatCallDialogAction(callType, this@showCallPrice).invoke(dialog, text) }
            ))
        }
    }
}
