/*
 * Gson model for the cooldown block inside AttentionResponseEntity, holding display text, a ts
 * value and an optional "show more" link.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName

data class LikeCDEntity constructor(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("ts")
    val ts: Long = 0,
    @SerializedName("showMore")
    val showMore: Boolean? = false,
    @SerializedName("showMoreUrl")
    val showMoreUrl: String? = null,
)
