/*
 * Wraps one chat list response: the rows, a nullable nextKey, a ppl map keyed by string, and the s
 * and msg fields required by BaseChatResponseEntity. It writes equals, hashCode and toString by
 * hand over those same five fields, much as a data class would.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

class ChatListResponseEntity : BaseChatResponseEntity<List<ChatListItemEntity>> {
    /**
     * lateinit: if the JSON lacks "data" or "ppl", the field stays unset, and equals, hashCode and
     * toString then throw UninitializedPropertyAccessException.
     */
    @SerializedName("data")
    lateinit var data: List<ChatListItemEntity>

    @SerializedName("nextKey")
    var nextKey: String? = null

    @SerializedName("ppl")
    lateinit var ppl: HashMap<String, PPL>

    @SerializedName("s")
    override var s: Int = 0

    @SerializedName("msg")
    override var msg: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatListResponseEntity) return false
        if (data != other.data) return false
        if (nextKey != other.nextKey) return false
        if (ppl != other.ppl) return false
        if (s != other.s) return false
        if (msg != other.msg) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, with nulls counting as 0. For
     * example, data hash 1, ppl hash 2, s 0 and both nullables null give ((1*31+0)*31+2)*31*31 =
     * 925443.
     */
    override fun hashCode(): Int {
        var result = data.hashCode()
        result = result * 31 + (nextKey?.hashCode() ?: 0)
        result = result * 31 + ppl.hashCode()
        result = result * 31 + s.hashCode()
        result = result * 31 + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ChatListResponseEntity(data=$data, nextKey=$nextKey, ppl=$ppl, s=$s, msg=$msg)"
}
