/*
 * Gson-parsed point-use record; point, ts and word all stay strings.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName

data class PointUseItemEntity(
    @SerializedName("point") val point: String,
    @SerializedName("ts") val ts: String,
    @SerializedName("word") val word: String
)
