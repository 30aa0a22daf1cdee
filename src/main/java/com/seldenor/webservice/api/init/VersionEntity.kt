/*
 * Holds the versionControl reply: a download URL string, an integer status and a showASAPLogin
 * flag.
 */
package com.seldenor.webservice.api.init

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VersionEntity(
    @SerializedName("downLoadUrl")
    var downLoadUrl: String,
    @SerializedName("versionStatus")
    var versionStatus: Int,
    @SerializedName("showASAPLogin")
    var showASAPLogin: Boolean
) : Serializable
