/*
 * Calls j on a_3 in the caller's context, with no dispatcher switch.
 */
package com.seldenor.activity.home.boost

import com.seldenor.activity.home.boost.SuperBoostDialogFragment as PurchaseBoostFragment

import com.seldenor.data.login.LoginRepository

suspend fun PurchaseBoostFragment.onViewCreatedLoginCheck() {
    LoginRepository.fetchInit()
}
