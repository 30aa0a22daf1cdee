/*
 * Carries one string read from the upper-case DOWNLOAD JSON key.
 */
package com.seldenor.webservice.api.singup

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DownloadEventEntity(
    @SerializedName("DOWNLOAD")
    var download: String
) : Serializable
