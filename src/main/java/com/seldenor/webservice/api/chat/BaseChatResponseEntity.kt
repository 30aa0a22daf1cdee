/*
 * Shared contract for chat responses: every implementer exposes an Int s and a nullable msg.
 */
package com.seldenor.webservice.api.chat

import java.io.Serializable

interface BaseChatResponseEntity<T> : Serializable {
    val s: Int
    val msg: String?
}
