/*
 * Mutable chat message record. Every field has a default, so partial data still builds.
 */
package com.seldenor.webservice.api.chat

import java.io.Serializable

data class AIChatMsgEntity(
    var msg: String = "",
    var type: Int = 0,
    var ts: Long = 0,
    var self: Int = 0,
    var uId: String = ""
) : Serializable
