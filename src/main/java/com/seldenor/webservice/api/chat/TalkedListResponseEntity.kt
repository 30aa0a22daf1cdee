/*
 * Gson model of a chat list response with string items, a nullable nextKey, and ppl mapping keys
 * to PPL, plus base status s and msg.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

data class TalkedListResponseEntity(
    @SerializedName("data")
    var data: List<String>,
    @SerializedName("nextKey")
    var nextKey: String?,
    @SerializedName("ppl")
    var ppl: HashMap<String, PPL>,
    @SerializedName("s")
    override var s: Int,
    @SerializedName("msg")
    override var msg: String?

) : BaseChatResponseEntity<List<String>>
