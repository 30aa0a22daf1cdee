/*
 * Defines a suspending helper that calls LoginRepository.logout and, once the logout succeeded,
 * opens the login screen; plus the names under which screens hand an API error code to
 * AppNavigationHelper.handleApiError.
 */
@file:JvmName("ApiErrorReturnCodeHelper")

package com.seldenor.helper

import android.content.Context
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.Status

suspend fun onAccountLogout(context: Context) =
    LoginRepository.logout()
        .observeForever { if (it.status == Status.SUCCESS) AppNavigationHelper.openLogin(context, null) }

/** Runs onAccountLogout on the main thread without waiting, for handleApiError's code -999. */
fun launchAccountLogout(context: Context) {
    MainScope().launch { onAccountLogout(context) }
}

fun handleApiError(context: Context?, code: Int, message: String?) =
    AppNavigationHelper.handleApiError(context, code, message)

fun handleErrorCode(context: Context?, code: Int, message: String?) =
    AppNavigationHelper.handleApiError(context, code, message)

object ApiHelper {
    fun show(context: Context?, code: Int, message: String?) = AppNavigationHelper.handleApiError(context, code, message)
}

object ApiErrorHandler {
    fun handle(context: Context?, code: Int, message: String?) = AppNavigationHelper.handleApiError(context, code, message)
}
