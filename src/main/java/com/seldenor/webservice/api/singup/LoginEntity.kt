/*
 * Session data returned by both the login and checkMobileCode calls; only nickname and pic are
 * declared nullable.
 */
package com.seldenor.webservice.api.singup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoginEntity(
    @SerializedName("loginToken")
    val loginToken: String,
    @SerializedName("sex")
    val sex: String,
    @SerializedName("userNO")
    val userNO: String,
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("pic")
    val pic: String?
) : Serializable
