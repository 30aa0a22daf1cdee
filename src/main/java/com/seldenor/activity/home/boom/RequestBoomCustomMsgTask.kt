/*
 * Loads the custom boom message list from the lobby API and rebuilds the fragment's screen from
 * it. On success the shared customMsgs list is replaced in place and cached in app settings. It is
 * bound to the recycler view through an adapter that is created once and only notified on later
 * loads. The input is cleared, the checkbox and button are rewired, and refreshView runs last.
 * Failures show an alert or an error instead.
 */
package com.seldenor.activity.home.boom

import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import boom.BoomMsgItemBinder
import app.ui.common.CompositeAdapter
import com.seldenor.R
import com.seldenor.data.AppSettingsState
import com.seldenor.util.extension.getStringRes
import com.seldenor.util.extension.setGone
import com.seldenor.util.extension.setVisible
import com.seldenor.webservice.api.lobby.BoomMessageResponseEntity
import com.seldenor.webservice.api.lobby.LobbyApi
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import unnamed.ApiResult.Status as ResultStatus
import com.seldenor.activity.home.boom.BoomFragmentClickListener

internal suspend fun BoomCustomMsgFragment.requestBoomCustomMsgTask() {
    val result = LobbyApi().boomMsgList().result
    // Resetting state and hiding progress run before the status check, so every outcome leaves the
    // fragment idle.
    hideLoading()
    hideProgress()
    when (result.status) {
        ResultStatus.SUCCESS -> {
            (result.data as com.seldenor.webservice.ResponseEntity<*>?)?.data?.let { list ->
                val items = list as List<BoomMessageResponseEntity.BoomMessageItemEntity>?
                items?.let {
                    // The list is cleared and refilled in place, so the item binder that holds
                    // this list sees the new entries without a new adapter. A null list from the
                    // server keeps the old entries.
                    customMsgs.clear()
                    customMsgs.addAll(it)
                }
            }
            AppSettingsState.BoomMsgCache.saveBoomCustomMsgs(customMsgs)
            binding?.let { (it.c as TextInputEditText).text?.clear() }
            binding?.let { (it.c as TextInputEditText).hint = getStringRes(R.string.SeldeNor_string00000189).replace("##", "200") }

            binding?.let { it.d as RecyclerView }?.let { recyclerView ->
                if (recyclerView.adapter == null) {
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.adapter = CompositeAdapter(recyclerView.context, arrayListOf(
                        BoomMsgItemBinder(customMsgs, BoomCustomMsgDeleteHandler(this@requestBoomCustomMsgTask))
                    ))
                } else {
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }

            binding?.let { it.e_2 as CheckBox }?.let { checkBox ->
                if (msgType == 1) {
                    checkBox.setVisible()
                } else {
                    checkBox.setGone()
                }
                // The listener is removed before the checked state is restored from count, so
                // restoring it does not trigger the switch listener.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.setChecked(if (count == 1) true else false)
                checkBox.setOnCheckedChangeListener(BoomCustomMsgSwitchListener(this@requestBoomCustomMsgTask))
            }

            binding?.let { (it.b as MaterialButton).setOnClickListener(BoomFragmentClickListener(this@requestBoomCustomMsgTask, 2)) }

            hideErrorView()
        }
        ResultStatus.FAILURE -> {
            showMessage(result.errorMessage, true)
        }
        ResultStatus.ERROR -> {
            hideLoading()
            showError(result.code, result.message)
        }
    }
}
