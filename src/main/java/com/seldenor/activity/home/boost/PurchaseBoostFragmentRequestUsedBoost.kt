/*
 * Fetches the used-boost response off the main thread, then acts on its state back in the caller's
 * context.
 */
package com.seldenor.activity.home.boost

import com.seldenor.helper.AppNavigationHelper
import com.seldenor.activity.home.boost.SuperBoostDialogFragment as PurchaseBoostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PurchaseBoostFragment.requestUsedBoost() {
    val response = withContext(Dispatchers.IO) {
        fetchUsedBoostResponse()
    }
    // Branches on enum ordinal, so reordering the constants of a's type changes which action runs.
    when (response.status.ordinal) {
        0 -> dismiss()
        // The second state needs no action here.
        1 -> {}
        2 -> AppNavigationHelper.handleApiError(requireContext(), response.code, response.message)
        else -> throw NoWhenBranchMatchedException()
    }
}
