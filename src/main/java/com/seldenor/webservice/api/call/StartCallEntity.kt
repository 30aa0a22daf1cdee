/*
 * Holds three nullable integers, nextHeartSec, nextPaySec and type, read from JSON.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field defaults to zero.
 */
data class StartCallEntity(
    @SerializedName("nextHeartSec")
    val nextHeartSec: Int? = 0,
    @SerializedName("nextPaySec")
    val nextPaySec: Int? = 0,
    @SerializedName("type")
    val type: Int? = 0,
): Serializable
