/*
 * Declares the two AI chat endpoints under v1; each takes a header map per call and returns its
 * entity wrapped in ResponseEntity, unlike ChatService.
 */
package com.seldenor.webservice.api.chat

import com.seldenor.webservice.ResponseEntity
import com.google.gson.JsonObject
import http.Body
import http.GET
import http.Header
import http.Post
import http.QueryMap

interface AIChatService {

    @GET("v1/chat/getDetail")
    suspend fun getDetail(@QueryMap queryMap: Map<String, String>, @Header headers: Map<String, String>): ResponseEntity<AIChatDetailResponseEntity>

    @Post("v1/user/createName")
    suspend fun createName(@Body body: JsonObject, @Header headers: Map<String, String>): ResponseEntity<AIUserCreateEntity>
}
