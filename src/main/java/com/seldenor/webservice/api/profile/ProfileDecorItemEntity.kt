/*
 * One profile decoration with an integer decor_type and a path, defaulting to 0 and empty.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProfileDecorItemEntity(

    @SerializedName("decor_type")
    val decorType: Int = 0,

    @SerializedName("path")
    val path: String = ""
): Serializable
