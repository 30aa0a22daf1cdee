/*
 * Holds the reply to a sent chat message, made of status s, an optional msg, a Long ts and a uId,
 * and compares, hashes and prints it by these four fields.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName

class ChatSendMessageResponseEntity : BaseChatResponseEntity<Unit> {
    @SerializedName("s")
    override var s: Int = 0

    @SerializedName("ts")
    var ts: Long = 0L

    /**
     * The private setter leaves assignment to reflection during parsing; until then a direct read of
     * uId throws UninitializedPropertyAccessException, while equals, hashCode and toString treat
     * it as null.
     */
    @SerializedName("uId")
    lateinit var uId: String
        private set

    private fun uIdOrNull(): String? = if (this::uId.isInitialized) uId else null

    @SerializedName("msg")
    override var msg: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSendMessageResponseEntity) return false
        if (s != other.s) return false
        if (ts != other.ts) return false
        if (uIdOrNull() != other.uIdOrNull()) return false
        if (msg != other.msg) return false
        return true
    }

    /**
     * Example: s 1 and ts 0 give 1, then 31*1+0 = 31, before uId and msg are mixed in.
     */
    override fun hashCode(): Int {
        var result = s
        result = 31 * result + ts.hashCode()
        result = 31 * result + (uIdOrNull()?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatSendMessageResponseEntity(s=$s, ts=$ts, uId=${uIdOrNull()}, msg=$msg)"
    }
}
