/*
 * Upload reply for a profile voice; omitted JSON keys leave playTime 0 and url null.
 */
package com.seldenor.webservice.api.profile.task.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UploadProfileVoiceResponse (
    @SerializedName("playTime")
    val playTime: Int = 0,
    @SerializedName("url")
    val url: String? = null
): Serializable
