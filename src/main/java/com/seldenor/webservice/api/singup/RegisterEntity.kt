/*
 * Result of the register call, with the same token, sex and userNO keys as a login, held in
 * mutable fields.
 */
package com.seldenor.webservice.api.singup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RegisterEntity(
    @SerializedName("loginToken")
    var loginToken: String,
    @SerializedName("sex")
    var sex: String,
    @SerializedName("userNO")
    var userNO: String
) : Serializable
