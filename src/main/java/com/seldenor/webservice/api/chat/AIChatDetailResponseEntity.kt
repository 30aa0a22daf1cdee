/*
 * Chat detail payload: a nullable favorability and a message list that defaults to empty.
 */
package com.seldenor.webservice.api.chat

import java.io.Serializable

data class AIChatDetailResponseEntity(
    val favorability: Int? = null,
    val msgs: List<AIChatMsgEntity> = emptyList()
) : Serializable
