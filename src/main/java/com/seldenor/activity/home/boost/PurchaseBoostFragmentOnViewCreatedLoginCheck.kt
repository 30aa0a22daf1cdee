/*
 * Calls j on a_3 in the caller's context, with no dispatcher switch.
 */
package com.seldenor.activity.home.boost

import com.seldenor.data.login.a as LoginRepository

suspend fun PurchaseBoostFragment.onViewCreatedLoginCheck() {
    LoginRepository.a_3.j()
}
