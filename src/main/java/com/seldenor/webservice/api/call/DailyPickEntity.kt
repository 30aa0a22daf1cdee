/*
 * Gson-mapped model of a daily pick user with one nested picture, both Serializable so they can be
 * put in a Bundle or Intent.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for fields missing from the JSON.
 */
data class DailyPickEntity(
    @SerializedName("userNO")
    val userNO: String? = "",
    @SerializedName("picList")
    val picList: DailyPickPic? = null,
    @SerializedName("nickname")
    val nickname: String? = "",
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("interests")
    val interests: List<String>? = null,
    @SerializedName("online")
    val online: Boolean? = false,

    ) : Serializable {
    data class DailyPickPic(
        @SerializedName("path")
        val path: String? = "",
        @SerializedName("cover")
        val cover: Boolean? = false
    ) : Serializable
}
