/*
 * Asks the chat API to clear every unread count and hides the loading indicator whatever the
 * outcome. Success sets AppSettingsState.errorState to true, failure shows the tip, and error goes
 * to the shared handler.
 */
package com.seldenor.activity.home

import com.seldenor.data.AppSettingsState
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.helper.AppNavigationHelper
import unnamed.Status

@Suppress("FunctionName")
internal suspend fun HomeActivity.requestChatReadAll() {
    val api = ChatApi()
    val response = api.clearAllUnread().body()
    hideLoading()
    when (response.status) {
        Status.SUCCESS -> AppSettingsState.errorState.setValue(true)
        Status.FAILURE -> showErrorTip(response.tip, true)
        Status.ERROR -> AppNavigationHelper.handleApiError(this, response.code, response.message)
    }
}
