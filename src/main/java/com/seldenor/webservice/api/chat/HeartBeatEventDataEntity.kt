/*
 * Holds the nested per-event payload, and Gson leaves any absent key at its declared default.
 */
package com.seldenor.webservice.api.chat

import java.io.Serializable

data class HeartBeatEventDataEntity(
    val otherUId: String? = null,

    val uId: String? = null,

    val ts: Long = 0,

    val msg: String? = null,

    val type: Int = 0,

    val self: Int = 0,

    val favorability: Int = 0,
): Serializable
