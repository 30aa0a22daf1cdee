/*
 * Image upload reply; the JSON url key fills userPicUrl.
 */
package com.seldenor.webservice.api.singup

import com.google.gson.annotations.SerializedName

data class RegisterUploadImageEntity(
    @SerializedName("url")
    var userPicUrl: String?,
    @SerializedName("encodeUrl")
    var encodeUrl: String?
)
