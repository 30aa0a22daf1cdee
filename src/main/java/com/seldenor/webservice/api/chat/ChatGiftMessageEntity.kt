/*
 * Carries one gift message as Gson decodes it, each field bound to the JSON key named in its
 * annotation.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only giftCnt and giftData can be read from outside. Every parameter has a default, so Kotlin
 * also generates a no-argument constructor.
 */
data class ChatGiftMessageEntity(
    @SerializedName("getGiftNO")
    private val getGiftNO: String? = "",
    @SerializedName("getUserNO")
    private val getUserNO: String? = "",
    @SerializedName("giftCnt")
    val giftCnt: String? = "",
    @SerializedName("giftData")
    val giftData: GiftData? = GiftData(),
    @SerializedName("giftNO")
    private val giftNO: String? = "",
    @SerializedName("giftStatus")
    private val giftStatus: Int? = 0,
    @SerializedName("path")
    private val path: String? = "",
    @SerializedName("sendUserNO")
    private val sendUserNO: String? = ""
) : Serializable
