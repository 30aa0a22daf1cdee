/*
 * One AI chat list entry. Each SerializedName equals its property name, which keeps the JSON keys
 * fixed even if a property is renamed.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIChatListItemEntity(
    @SerializedName("age")
    val age: Int = 0,
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("pic")
    val pic: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("userNO")
    val userNO: String = ""
) : Serializable
