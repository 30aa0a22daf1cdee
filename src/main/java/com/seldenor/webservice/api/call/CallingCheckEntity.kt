/*
 * Gson model of a call check reply: the call's honey amount, call number, timeout seconds and type
 * code, plus one user's profile, all Serializable.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable with a default, so a call that omits an argument gets 0, an empty string
 * or null.
 */
data class CallingCheckEntity (
    @SerializedName("callHoney")
    val callHoney: Int? = 0,

    @SerializedName("callNO")
    val callNO: String? = "",

    @SerializedName("callTimeOutSec")
    val callTimeOutSec: Int? = 0,

    @SerializedName("callType")
    val callType: Int? = 0,

    @SerializedName("userInfo")
    val userInfo: UserInfo? = null

): Serializable{

    /**
     * Profile fields, where km and sex are strings rather than numbers.
     */
    data class UserInfo(
        @SerializedName("age")
        val age: Int? = 0,

        @SerializedName("km")
        val km: String? = "",

        @SerializedName("nickname")
        val nickname: String? = "",

        @SerializedName("pic")
        val pic: String? = "",

        @SerializedName("sex")
        val sex: String? = "",

        @SerializedName("userNO")
        val userNO: String? = ""

    ): Serializable

}
