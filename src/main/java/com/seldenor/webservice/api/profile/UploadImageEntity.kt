/*
 * Upload reply whose url and encodeUrl fields may both be null.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName

data class UploadImageEntity(
    @SerializedName("url") val picUrl: String?,
    @SerializedName("encodeUrl") val encodeUrl: String?
)
