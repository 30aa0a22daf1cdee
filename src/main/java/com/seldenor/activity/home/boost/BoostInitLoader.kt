/*
 * Requests the login init data from the repository.
 */
package com.seldenor.activity.home.boost

import com.seldenor.data.login.LoginRepository

suspend fun loadLoginInit() {
    LoginRepository.fetchInit()
}
