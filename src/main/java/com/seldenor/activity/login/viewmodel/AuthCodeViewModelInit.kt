/*
 * Refreshes the FCM token, waits 350 ms, then publishes the init fetch result to mobileCheckState.
 */
package com.seldenor.activity.login.viewmodel

import com.seldenor.data.login.LoginRepository
import com.seldenor.helper.AppNavigationHelper
import kotlinx.coroutines.delay

suspend fun AuthCodeViewModel.init() {
    AppNavigationHelper.refreshFcmToken(false)
    // 延迟350ms
    delay(350L)

    val result = LoginRepository.fetchInit()
    mobileCheckState.value = result.value
}
