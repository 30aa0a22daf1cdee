/*
 * Wraps the ChatService2 endpoints in suspend calls that each return an ApiResult instead of
 * throwing. The bot list, bot send and friend detail calls post form fields plus a header map,
 * while the upload calls stream a local file as the request body. Every method asks ServiceFactory
 * for the service afresh and turns any Exception into ApiResult.failure, so callers branch on the
 * result type. The methods share no state and need no call order.
 */
package com.seldenor.webservice.api.chat

import androidx.camera.camera2.internal.z1_2
import androidx.camera.core.impl.utils.p_2
import unnamed.ApiResult
import network.ServiceFactory
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * AI 相關功能api
 */
class ChatOtherApi {

    /**
     * AI 訊息列表
     */
    suspend fun botChatList(): ApiResult<List<AIChatListItemEntity>> = try {
        // 不帶欄位的表單參數，加上共用標頭
        ApiResult.from(ServiceFactory.create(ChatService2::class.java).getBotChatList(z1_2().e(false), p_2.t()))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 傳送訊息給 AI
     */
    suspend fun botChatSend(chatUserNo: String, msg: String): ApiResult<AIChatRoomItemEntity> = try {
        ApiResult.from(ServiceFactory.create(ChatService2::class.java).sendBotChat(z1_2().apply {
            // The server reads these keys exactly as written, including the ChatUserNO
            // capitalization, and they go out as URL-encoded form fields.
            b("ChatUserNO", chatUserNo)
            b("msg", msg)
        }.e(false), p_2.t()))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 取得其他好友細節資料
     * @param friendUserNo 別人的帳號編號
     */
    suspend fun detailInfo(friendUserNo: String): ApiResult<ChatOtherDetailEntity> = try {
        ApiResult.from(ServiceFactory.create(ChatService2::class.java).getDetailInfo(z1_2().apply {
            // The friend's number goes under searchUserNO, not the ChatUserNO key that botChatSend
            // uses.
            b("searchUserNO", friendUserNo)
        }.e(false), p_2.t()))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 上傳圖片
     */
    suspend fun upImg(imageFile: File): ApiResult<ChatUploadImageEntity> = try {
        val service = ServiceFactory.create(ChatService2::class.java)
        // The whole file is the raw PUT body rather than a multipart part, and it is read from
        // disk only when OkHttp writes the request, so an unreadable file fails inside the call
        // and ends up in the catch below.
        val body = imageFile.asRequestBody("binary/octet-stream".toMediaTypeOrNull())
        ApiResult.from(service.uploadImage(body))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 上傳影片
     */
    suspend fun upVideo(
        videoFile: File,
        coverFile: File,
    ): ApiResult<ChatUploadVideoEntity> = try {
        val service = ServiceFactory.create(ChatService2::class.java)
        val body = MultipartBody.Builder().apply {
            // FORM makes the body multipart/form-data, so the server receives the two files as
            // named fields "video" and "videoImg", each tagged with its own file name.
            setType(MultipartBody.FORM)
            addFormDataPart("video", videoFile.name, videoFile.asRequestBody("video/mp4".toMediaTypeOrNull()))
            addFormDataPart("videoImg", coverFile.name, coverFile.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        }.run { build() }
        ApiResult.from(service.uploadVideo(body))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

    /**
     * 上傳錄音檔
     */
    suspend fun upVoice(voiceFile: File): ApiResult<ChatUploadAudioEntity> = try {
        val service = ServiceFactory.create(ChatService2::class.java)
        val body = voiceFile.asRequestBody("binary/octet-stream".toMediaTypeOrNull())
        ApiResult.from(service.uploadVoice(body))
    } catch (e: Exception) {
        ApiResult.failure(e)
    }
}
