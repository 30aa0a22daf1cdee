package com.seldenor.login

import androidx.compose.ui.graphics.layer.a_2
import com.seldenor.data.login.LoginRepository
import config.JsonConfig

/**
 * Forgets the stored login and the account that JsonConfig and the preferences holder keep across
 * tests in one JVM (the holder would go on reading the previous test's preferences).
 */
fun signedOut() {
    a_2.b().c = null
    LoginRepository.setLoginInfo(null)
    JsonConfig.mobile = ""
    JsonConfig.mobileCountryCode = ""
    JsonConfig.password = ""
    JsonConfig.thirdUuid = ""
}
