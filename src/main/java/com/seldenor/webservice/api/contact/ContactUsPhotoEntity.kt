/*
 * Gson model for an upload response; both fields are nullable, so either may be absent.
 */
package com.seldenor.webservice.api.contact

import com.google.gson.annotations.SerializedName

data class ContactUsPhotoEntity(

    @SerializedName("url")
    val picUrl : String?,
    @SerializedName("encodeUrl")
    val encodeUrl : String?

)
