/*
 * Gift label holding a color string and text, both defaulting to empty.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftTagEntity (
    @SerializedName("color")
    val color: String? = "",

    @SerializedName("text")
    val text: String? = ""
): Serializable
