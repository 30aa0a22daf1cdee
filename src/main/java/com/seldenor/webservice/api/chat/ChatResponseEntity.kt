/*
 * Holds a chat response whose payload type is Unit, with a status code, an optional message, a
 * paging key and a ppl map, and gives it value equality. equals, hashCode and toString read the
 * same five fields, so equal objects always hash alike.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChatResponseEntity : BaseChatResponseEntity<Unit>, Serializable {
    @SerializedName("s")
    override var s: Int = 0

    private var data: Unit = Unit
    private var nextKey: String? = null
    /**
     * Must be assigned by deserialization before equals, hashCode or toString runs, since reading
     * it uninitialized throws UninitializedPropertyAccessException.
     */
    private lateinit var ppl: HashMap<String, PPL>
    override var msg: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatResponseEntity) return false
        if (s != other.s) return false
        if (data != other.data) return false
        if (nextKey != other.nextKey) return false
        if (ppl != other.ppl) return false
        if (msg != other.msg) return false
        return true
    }

    override fun hashCode(): Int {
        var result = s
        result = 31 * result + data.hashCode()
        result = 31 * result + (nextKey?.hashCode() ?: 0)
        result = 31 * result + ppl.hashCode()
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChatResponseEntity(s=$s, data=$data, nextKey=$nextKey, ppl=$ppl, msg=$msg)"
    }
}
