package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 守护等级
 */
data class GuardianLevelEntity(
    @SerializedName(value = "exp")
    val exp: Long = 0,

    @SerializedName(value = "level")
    val level: Int = 0,

    @SerializedName(value = "total_exp")
    val totalExp: Long = 0,
): Serializable
