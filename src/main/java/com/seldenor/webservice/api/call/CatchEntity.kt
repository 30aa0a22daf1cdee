/*
 * Holds the agoraToken string read from JSON; it may be null.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CatchEntity(
    @SerializedName("agoraToken")
    val agoraToken: String? = ""
): Serializable
