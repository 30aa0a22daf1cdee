/*
 * Gson model holding two lists of message items, "set" and "sys", each item with text, a string
 * number and integer status.
 */
package com.seldenor.webservice.api.lobby

import com.google.gson.annotations.SerializedName

data class BoomMessageResponseEntity(
    @SerializedName("set") var set: List<BoomMessageItemEntity>,
    @SerializedName("sys") var sys: List<BoomMessageItemEntity>
) {
    data class BoomMessageItemEntity(
        @SerializedName("msg") var msg: String,
        @SerializedName("no") var no: String,
        @SerializedName("status") var status: Int
    )
}
