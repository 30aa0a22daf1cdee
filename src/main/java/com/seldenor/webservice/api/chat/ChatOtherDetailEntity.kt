/*
 * Holds the flags for showing video and voice call, a nested guardian level and a hint. Each is
 * nullable, with a default of false, null or empty text.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatOtherDetailEntity(
    @SerializedName("showVideoCall")
    val showVideoCall: Boolean? = false,
    @SerializedName("showVoiceCall")
    val showVoiceCall: Boolean? = false,
    @SerializedName("guardianLevel")
    val guardianLevel: GuardianLevelEntity? = null,
    @SerializedName("hint")
    val hint: String? = ""
) : Serializable
