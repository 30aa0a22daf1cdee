/*
 * Declares the Retrofit endpoints under the chat/ path that ChatOtherApi calls. Form-encoded POSTs
 * take a field map and a header map. Uploads take a ready-made body: image and voice are raw
 * bodies sent with PUT, and video is a multipart body sent with POST. Each call suspends and
 * returns a ResponseEntity holding the payload type named in its signature.
 */
package com.seldenor.webservice.api.chat

import com.seldenor.webservice.ResponseEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit builds the implementation from these annotations, and the paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates the service.
 */
interface ChatService2 {

    /**
     * 取得訊息彩列表
     */
    @FormUrlEncoded
    @POST("chat/listInfo.php")
    suspend fun getListInfo(@FieldMap fields: Map<String, String>, @HeaderMap headers: Map<String, String>): ResponseEntity<Any>

    /**
     * 傳送訊息
     */
    @FormUrlEncoded
    @POST("chat/chatSend.php")
    suspend fun sendChat(@FieldMap fields: Map<String, String>, @HeaderMap headers: Map<String, String>): ResponseEntity<Unit>

    /**
     * AI 訊息列表
     */
    @FormUrlEncoded
    @POST("chat/botChatList.php")
    suspend fun getBotChatList(@FieldMap fields: Map<String, String>, @HeaderMap headers: Map<String, String>): ResponseEntity<List<AIChatListItemEntity>>

    /**
     * 傳送訊息給 AI
     */
    @FormUrlEncoded
    @POST("chat/botChatSend.php")
    suspend fun sendBotChat(@FieldMap fields: Map<String, String>, @HeaderMap headers: Map<String, String>): ResponseEntity<AIChatRoomItemEntity>

    /**
     * 取得其他好友細節資料
     */
    @FormUrlEncoded
    @POST("chat/detailInfo.php")
    suspend fun getDetailInfo(@FieldMap fields: Map<String, String>, @HeaderMap headers: Map<String, String>): ResponseEntity<ChatOtherDetailEntity>

    /**
     * 上傳圖片
     */
    @PUT("chat/UpImg.php")
    suspend fun uploadImage(@Body body: RequestBody): ResponseEntity<ChatUploadImageEntity>

    /**
     * 上傳影片
     */
    @POST("chat/UpVideo.php")
    suspend fun uploadVideo(@Body video: MultipartBody): ResponseEntity<ChatUploadVideoEntity>

    /**
     * 上傳錄音檔
     */
    @PUT("chat/UpVoice.php")
    suspend fun uploadVoice(@Body body: RequestBody): ResponseEntity<ChatUploadAudioEntity>
}
