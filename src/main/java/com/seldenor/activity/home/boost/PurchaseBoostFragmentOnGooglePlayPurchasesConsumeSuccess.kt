/*
 * Calls j on a_3 on the IO dispatcher, then calls Q only after that work has finished.
 */
package com.seldenor.activity.home.boost

import com.seldenor.activity.home.boost.SuperBoostDialogFragment as PurchaseBoostFragment

import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PurchaseBoostFragment.onGooglePlayPurchasesConsumeSuccess() {
    withContext(Dispatchers.IO) {
        LoginRepository.fetchInit()
    }
    requestUsedBoost()
}
