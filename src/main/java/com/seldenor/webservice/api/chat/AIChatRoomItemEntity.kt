/*
 * A chat room message entry with a favorability value. SerializedName fixes each JSON key.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only msg is declared nullable, so callers must handle null even though its default is empty.
 */
data class AIChatRoomItemEntity(
    @SerializedName("favorability")
    val favorability: Int = 0,
    @SerializedName("msg")
    val msg: String? = "",
    @SerializedName("self")
    val self: Int = 0,
    @SerializedName("ts")
    val ts: Long = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("uId")
    val uId: String = ""
) : Serializable
