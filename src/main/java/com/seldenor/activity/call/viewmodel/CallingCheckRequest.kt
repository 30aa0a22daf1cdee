/*
 * Fetches the calling-check state on the IO dispatcher and, on success, hands its data to
 * applyCallingCheck. Error results go to errorData and exception results to exceptionData. A
 * successful result with a null body or null data changes nothing.
 */
package com.seldenor.activity.call.viewmodel

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.call.CallApi
import com.seldenor.webservice.api.call.CallingCheckEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CallViewModel.callingCheckRequest() {
    val apiResult = withContext(Dispatchers.IO) {
        CallApi().callingCheck().result
    }
    // Status ordinals: 0 = success, 1 = error, 2 = exception
    when (apiResult.status.ordinal) {
        0 -> (apiResult.data as ResponseEntity<CallingCheckEntity>?)?.data?.let {
            applyCallingCheck(it)
        }

        1 -> errorData.value = apiResult.errorType!!
        2 -> exceptionData.value = apiResult
        else -> throw NoWhenBranchMatchedException()
    }
}
