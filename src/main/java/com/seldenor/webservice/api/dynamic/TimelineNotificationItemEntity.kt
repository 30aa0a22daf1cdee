/*
 * Holds one record of the list that listNotifications returns. Gson fills each field from its
 * annotated JSON key, and fields whose keys are absent stay null.
 */
package com.seldenor.webservice.api.dynamic

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The property dynamicMsgTime is read from the JSON key reMsgTime.
 */
data class TimelineNotificationItemEntity(
    @SerializedName("dynamicNO")
    val dynamicNO: String? = null,
    @SerializedName("userNO")
    private val userNo: String? = null,
    @SerializedName("pic")
    val pic: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("reMsg")
    val reMsg: String? = null,
    @SerializedName("reMsgTime")
    val dynamicMsgTime: String? = null
) : Serializable
