/*
 * Gson-mapped response with one optional attentionSetting object, which is null when the key is
 * absent from the JSON.
 */
package com.seldenor.webservice.api.lobby

import com.seldenor.webservice.ResponseEntity
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttentionSettingResponseEntity(
        @SerializedName("attentionSetting")
        val attentionSetting: AttentionSetting? = null
) : ResponseEntity<BoomMessageResponseEntity>() {
    /**
     * All three fields are nullable and default to null. Serializable lets the nested object be
     * written with Java serialization.
     */
    data class AttentionSetting(
            @SerializedName("boomMsgType")
            val boomMsgType: Int? = null,
            @SerializedName("boomMsgNO")
            val boomMsgNO: String? = null,
            @SerializedName("status")
            val status: Int? = null
    ) : Serializable
}
