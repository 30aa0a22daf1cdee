/*
 * Declares the two AI chat endpoints under v1; each takes a header map per call and returns its
 * entity wrapped in ResponseEntity, unlike ChatService.
 */
package com.seldenor.webservice.api.chat

import com.seldenor.webservice.ResponseEntity
import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap as Header
import retrofit2.http.POST as Post
import retrofit2.http.QueryMap

interface AIChatService {

    @GET("v1/chat/getDetail")
    suspend fun getDetail(@QueryMap queryMap: Map<String, String>, @Header headers: Map<String, String>): ResponseEntity<AIChatDetailResponseEntity>

    @Post("v1/user/createName")
    suspend fun createName(@Body body: JsonObject, @Header headers: Map<String, String>): ResponseEntity<AIUserCreateEntity>
}
