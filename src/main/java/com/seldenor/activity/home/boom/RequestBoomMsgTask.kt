/*
 * Loads the boom message lists from the lobby API and sets up the dialog for picking one. A
 * successful result refills messageList and handler, merges them into targetList, and chooses the
 * selected target. It then labels the buttons and wires each one to a BoomMsgClickListener with
 * codes 0 to 3, and calls refreshButtons last. Other statuses show the server message or error
 * instead.
 */
package com.seldenor.activity.home.boom

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.lobby.AttentionSettingResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import unnamed.Status

internal suspend fun BoomMsgFragment.requestBoomMsg() {
    val result = LobbyApi().boomMsg().result
    hideLoading()
    when (result.status) {
        Status.SUCCESS -> {
            result.data?.let {
                val data = it as AttentionSettingResponseEntity
                data.data?.let {
                    // Both lists are replaced only when the response carries boomMessageResponse;
                    // otherwise they keep their earlier contents.
                    messageList.clear()
                    messageList.addAll(it.sys)
                    handler.clear()
                    handler.addAll(it.set)
                }
            }

            // targetList is rebuilt even when data is null, with handler entries ahead of
            // messageList entries, so the default target is the first handler item, else the first
            // messageList item, else null.
            targetList.clear()
            targetList.addAll(handler)
            targetList.addAll(messageList)
            target = targetList.getOrNull(0)
            (result.data as AttentionSettingResponseEntity?)?.attentionSetting?.let {
                // A saved setting overrides the default: type 1 searches messageList and type 2
                // searches handler by messageNo. A number with no match leaves target null, and
                // any other type keeps the default.
                when (it.boomMsgType) {
                    1 -> {
                        target= messageList.firstOrNull { msg-> msg.no==it.boomMsgNO }
                    }
                    2 -> {
                        target= handler.firstOrNull { msg-> msg.no==it.boomMsgNO }
                    }
                }
                // A null status falls back to 1.
                voiceSeconds = it.status ?:1
            }

            binding?.apply {
                (e as TextView).text = when (mode) {
                    1 -> getStringRes(R.string.SeldeNor_string00000331)
                    else -> getStringRes(R.string.SeldeNor_string00000187)
                }
                // With no target, the button text is set to null.
                (c as MaterialButton).text = target?.let { t -> t.msg }
                (c as MaterialButton).setOnClickListener(BoomMsgClickListener(this@requestBoomMsg, 1))
                (f as MaterialButton).text=getStringRes(titleResIds[0])
                (f as MaterialButton).setOnClickListener(BoomMsgClickListener(this@requestBoomMsg, 2))
                (b as MaterialButton).setOnClickListener(BoomMsgClickListener(this@requestBoomMsg, 3))
                (d as MaterialButton).setOnClickListener(BoomMsgClickListener(this@requestBoomMsg, 0))
            }
            hideErrorView()
        }
        Status.FAILURE -> {
            showMessage(result.message, true)
        }
        Status.ERROR -> {
            hideProgress()
            showError(result.errorMessage, result.errorCode)
        }
    }
}
