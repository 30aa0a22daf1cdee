/*
 * Calls j on a_3 in the caller's coroutine context, without switching dispatchers.
 */
package com.seldenor.activity.home.boost

import com.seldenor.activity.home.boost.SuperBoostDialogFragment as PurchaseBoostFragment

import com.seldenor.data.login.LoginRepository

suspend fun PurchaseBoostFragment.startCountDownOnFinish() {
    LoginRepository.fetchInit()
}
