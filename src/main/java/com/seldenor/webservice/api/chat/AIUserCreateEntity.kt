/*
 * Has the same mutable message fields as AIChatMsgEntity, plus a favorability that defaults to
 * zero.
 */
package com.seldenor.webservice.api.chat

import java.io.Serializable

data class AIUserCreateEntity(
    var msg: String = "",
    var type: Int = 0,
    var ts: Long = 0,
    var self: Int = 0,
    var uId: String = "",
    var favorability: Int = 0
) : Serializable
