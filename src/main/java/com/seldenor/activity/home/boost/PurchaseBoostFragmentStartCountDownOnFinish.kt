/*
 * Calls j on a_3 in the caller's coroutine context, without switching dispatchers.
 */
package com.seldenor.activity.home.boost

import com.seldenor.data.login.a as LoginRepository

suspend fun PurchaseBoostFragment.startCountDownOnFinish() {
    LoginRepository.a_3.j()
}
