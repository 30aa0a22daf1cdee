/*
 * Tells the server a boost was used and reacts to the result. The network call runs on the IO
 * dispatcher. dismiss and the error handling run back on the caller's context.
 */
package com.seldenor.activity.home.boost

import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.api.lobby.LobbyApi
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiResult.Status.ERROR
import unnamed.ApiResult.Status.FAILURE as FAIL
import unnamed.ApiResult.Status.SUCCESS

suspend fun BoostDialogFragment.applyUsedBoost() {
    val apiResult = withContext(Dispatchers.IO) {
        LobbyApi().usedBoost().toApiResult()
    }
    when (apiResult.status) {
        SUCCESS -> {
            dismiss()
        }
        // A FAIL status is ignored, and the sheet stays open.
        FAIL -> {}
        ERROR -> AppNavigationHelper.handleApiError(requireContext(), apiResult.code, apiResult.message)
    }
}

/** Runs applyUsedBoost in the dialog's lifecycle scope, for the Java click listener. */
fun BoostDialogFragment.launchUsedBoost() {
    lifecycleScope.launch { applyUsedBoost() }
}
