/*
 * Ranking payload holding its rows, the total guardian value and an activation flag, and only list
 * is declared non-null.
 */
package com.seldenor.webservice.api.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuardianRankingsListEntity(
    @SerializedName("list")
    val list: List<GuardianRankingItemEntity>,

    @SerializedName("total_guardian_value")
    val totalGuardianValue: Int?,

    @SerializedName("activate")
    val activate: Boolean?
): Serializable
