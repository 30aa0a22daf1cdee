/*
 * Carries a signed-in user's credentials and profile, and is Serializable for passing around. The
 * push token, nickname, picture and third-party auth flag stay mutable after creation.
 */
package com.seldenor.data.login

import java.io.Serializable

data class LoginInfo(
    val mobile: String? = null,
    val mobileCountryCode: String? = null,
    /** Kept out of the saved copy; only the PASSWORD preference keeps it, for signing in again. */
    @Transient val password: String? = null,
    val userNo: String,
    val sex: String,
    val thirdUUID: String? = null,
    val loginToken: String,
    var pushToken: String?,
    var nickname: String? = null,
    var pic: String? = null,
    var isThirdLoginNeedAuth: Boolean = false
) : Serializable {
    /** The user number, under the names the billing and push code use. */
    val accountId: String get() = userNo
    val memberId: String get() = userNo
}
