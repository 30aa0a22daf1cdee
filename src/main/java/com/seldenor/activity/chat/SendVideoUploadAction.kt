/*
 * Uploads a video with its cover image, then sends a video chat message built from the returned
 * URLs and play time, reporting progress through the callback. The pending message sits in
 * messageMap under a local Date key. Any failure flags that entry as errored, sets progress to -1,
 * shows the error and redraws the message. A successful send moves the entry to a key made from
 * the server timestamp.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatOtherApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity.ChatRoomItemEntity
import com.seldenor.webservice.api.chat.ChatSendMessageResponseEntity
import com.seldenor.webservice.api.chat.ChatUploadVideoEntity
import com.google.gson.JsonObject
import java.io.File
import java.util.Date
import unnamed.ApiResult.Status as ApiStatus

/**
 * 上传视频和封面，成功后发送视频消息
 */
internal suspend fun ChatRoomActivity.sendVideoUpload(
    progress: VideoProgressController,
    videoMsg: ChatRoomItemEntity,
    file: File,
    key: Date
) {
    // The message must already carry a local cover file; a null one throws before any upload
    // starts.
    val coverFile = videoMsg.localVideoCoverFile!!
    val uploadResponse = ChatOtherApi().upVideo(file, coverFile).toApiResponse()
    // A success whose body holds no data also reaches the return below, leaving progress at 94
    // without flagging an error.
    val uploadData = when (uploadResponse.status) {
        ApiStatus.SUCCESS -> {
            progress.animateProgress(94)
            uploadResponse.data
        }

        ApiStatus.FAILURE -> {
            messageMap[key]?.isError = true
            progress.animateProgress(-1)
            showErrorMessage(uploadResponse.errorMessage, true)
            refreshMessage(videoMsg)
            null
        }

        ApiStatus.ERROR -> {
            messageMap[key]?.isError = true
            progress.animateProgress(-1)
            showApiError(uploadResponse.errorCode, uploadResponse.message)
            refreshMessage(videoMsg)
            null
        }
    } ?: return

    val body = JsonObject().apply {
        addProperty("videoUrl", uploadData.videoUrl)
        // The play time is sent as a string, not a number.
        addProperty("sec", uploadData.playTime.toString())
        addProperty("picUrl", uploadData.picUrl)
    }.toString()
    // 5：视频消息类型
    val sendResponse =
        ChatApi().sendMessage(5, userNo, body).toApiResponse()
    when (sendResponse.status) {
        ApiStatus.SUCCESS -> {
            progress.animateProgress(100)
            val suc = sendResponse.data as ChatSendMessageResponseEntity?
            if (suc != null) {
                // Re-keying keeps the map keyed by server time: the entry stored under the local
                // key moves to Date(serverTs), and its copy gains serverTs and uId. If no entry
                // exists under the key, nothing is inserted.
                messageMap.remove(key)?.let { msg ->
                    val moved = msg.copy(ts = suc.ts, uId = suc.uId)
                    messageMap[Date(suc.ts)] = moved
                    // The progress animator and markVideoUploadDone write through this Ref, so it
                    // follows the row that the list now shows.
                    progress.entityRef.element = moved
                    refreshMessageDates()
                }
            }
        }

        ApiStatus.FAILURE -> {
            messageMap[key]?.isError = true
            progress.animateProgress(-1)
            showErrorMessage(sendResponse.errorMessage, true)
            refreshMessage(videoMsg)
        }

        ApiStatus.ERROR -> {
            messageMap[key]?.isError = true
            progress.animateProgress(-1)
            showApiError(sendResponse.errorCode, sendResponse.message)
            refreshMessage(videoMsg)
        }
    }
}
