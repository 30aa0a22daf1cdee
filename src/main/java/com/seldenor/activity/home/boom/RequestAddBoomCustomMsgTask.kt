/*
 * Checks the text typed into the fragment's input and posts it as a new custom boom message. It
 * then acts on the server's result status by closing the dialog, showing an alert or showing an
 * error.
 */
package com.seldenor.activity.home.boom

import android.widget.Toast
import com.seldenor.R
import com.seldenor.util.extension.getStringRes
import com.seldenor.webservice.api.lobby.LobbyApi
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay
import unnamed.ApiResult.Status as ResultStatus

internal suspend fun BoomCustomMsgFragment.requestAddBoomCustomMsgTask() {
    val msg = binding?.let { (it.c as TextInputEditText).text }.toString()
    // Blank text, or text longer than 200 characters, is rejected with a message that names the
    // 200 limit; exactly 200 characters passes.
    if (msg.isBlank() || msg.length > 200) {
        Toast.makeText(context, getStringRes(R.string.SeldeNor_string00000189).replace("##", "200"), Toast.LENGTH_SHORT).show()
    } else {
        showLoading(false)
        delay(200)

        val result = LobbyApi().boomMsgAdd(msg).result
        when (result.status) {
            ResultStatus.SUCCESS -> {
                Toast.makeText(context, R.string.SeldeNor_string00000188, Toast.LENGTH_SHORT).show()
                dismissAllowingStateLoss()
            }
            ResultStatus.FAILURE -> {
                hideProgress()
                showMessage(result.errorMessage, true)
            }
            ResultStatus.ERROR -> {
                hideProgress()
                showError(result.code, result.message)
            }
        }
    }
}
