/*
 * Gson-mapped call heartbeat reply: total call seconds and seconds until the next heartbeat.
 */
package com.seldenor.webservice.api.call

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CallHeartBeatEntity (
    @SerializedName("callTotalSec")
    val callTotalSec: Int? = 0,

    @SerializedName("nextHeartSec")
    val nextHeartSec: Int? = callTotalSec

): Serializable
