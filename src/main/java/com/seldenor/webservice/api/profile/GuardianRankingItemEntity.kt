/*
 * One row of the rankings in GuardianRankingsListEntity.list. days, level and titleTag have no
 * SerializedName, so their JSON keys equal the field names.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuardianRankingItemEntity(
    @SerializedName("userNO")
    val userNO: String?,

    @SerializedName("pic")
    val pic: String?,

    @SerializedName("nickname")
    val nickname: String?,

    @SerializedName("guardian_value")
    val guardianValue: Int?,

    val days: Int?,

    val level: Int?,

    val titleTag: String?
): Serializable
