/*
 * Declares the chat endpoints for listing, reading, sending and deleting messages, favorites,
 * unread counts and listening. Every method takes its headers as a map, so callers must supply
 * them on each call; GET methods pass query maps and POST methods pass JSON bodies.
 */
package com.seldenor.webservice.api.chat

import com.google.gson.JsonObject
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap as Header
import retrofit2.http.POST as Post
import retrofit2.http.QueryMap

interface ChatService {

    @GET("chat/list")
    suspend fun listChats(@QueryMap params: Map<String, String>, @Header headers: Map<String, String>): ChatListResponseEntity

    @GET("chat/detail")
    suspend fun getChatRoom(@QueryMap params: Map<String, String>, @Header headers: Map<String, String>): ChatRoomResponseEntity

    @Post("chat/init")
    suspend fun initChat(@Body body: JsonObject, @Header headers: Map<String, String>): ChatResponseEntity

    @Post("chat/sendMessage")
    suspend fun sendMessage(@Body body: JsonObject, @Header headers: Map<String, String>): ChatSendMessageResponseEntity

    @Post("chat/clearUnread")
    suspend fun clearUnread(@Body body: JsonObject, @Header headers: Map<String, String>): ChatResponseEntity

    @GET("chat/listen")
    suspend fun listen(@QueryMap params: Map<String, String>, @Header headers: Map<String, String>): HeartBeatEntity

    @Post("chat/favorite")
    suspend fun favorite(@Body body: JsonObject, @Header headers: Map<String, String>): ChatResponseEntity

    /**
     * Removing a favorite uses its own endpoint rather than a flag on favorite.
     */
    @Post("chat/delFavorite")
    suspend fun removeFavorite(@Body body: JsonObject, @Header headers: Map<String, String>): ChatResponseEntity

    /**
     * This takes a raw OkHttp RequestBody instead of a JsonObject, so the caller sets the content
     * type and encoding itself.
     */
    @Post("chat/clearAllUnread")
    suspend fun clearAllUnread(@Body body: RequestBody, @Header headers: Map<String, String>): ChatResponseEntity

    @Post("chat/deleteMessage")
    suspend fun deleteMessage(@Body body: JsonObject, @Header headers: Map<String, String>): ChatResponseEntity
}
