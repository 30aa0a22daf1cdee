/*
 * Gson model for one named group of call-list entries and its lobby list items.
 */
package com.seldenor.webservice.api.call

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.lobby.LobbyListItemEntity
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * content nests a whole ResponseEntity, so each group carries its own response envelope around its
 * list.
 */
data class CallListGroupEntity (

    @SerializedName("fileName")
    val fileName: String? = "",

    @SerializedName("showName")
    val showName: String? = "",

    @SerializedName("content")
    val content: ResponseEntity<List<LobbyListItemEntity>>? = null

): Serializable
