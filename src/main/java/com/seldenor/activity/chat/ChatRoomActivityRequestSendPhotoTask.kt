/*
 * Sends a photo in two network steps, showing it in the chat list before either finishes. A
 * placeholder keyed by the current local Date, holding the local file and the preview's width and
 * height, is drawn first. The image is then uploaded, and its url is posted with the same
 * dimensions as a JSON chat message. Success moves the placeholder under the server's timestamp
 * and id. Each failure flags it as an error, clears isUploading and shows a toast or passes the
 * error on, leaving it under the original key.
 */
package com.seldenor.activity.chat

import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatOtherApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.ChatSendMessageResponseEntity
import com.seldenor.webservice.api.chat.ChatUploadImageEntity
import com.google.gson.JsonObject
import java.io.File
import java.util.Calendar
import java.util.Date
import unnamed.ApiResult.Status as ResultStatus

internal suspend fun ChatRoomActivity.sendPhotoTask(photoFile: File) {
    // step 1 직접 파일 보내기
    val idx: Int = 1
    val date: Date = Calendar.getInstance().time
    val ts = date.time
    val text = ""
    val messageType = ChatMsgType.TYPE_PHOTO
    // previewSize is read here and again for the JSON below, so each use gets whatever it holds at
    // that moment.
    messageMap[date] = ChatRoomResponseEntity.ChatRoomItemEntity(
        otherUId = userNo,
        self = 1,
        ts = ts,
        msg = text,
        type = messageType.code(),
        msgType = messageType,
        width = previewSize.width,
        height = previewSize.height,
        localPhotoFile = photoFile
    )
    refreshMessageDates()
    scrollToBottom()

    val uploadResponse =
        ChatOtherApi().upImg(photoFile)

    // Only the Success branch produces a value, the uploaded url, and the error branches return. A
    // failed cast or missing map entry yields null, which skips step 2 without marking the
    // message.
    when (uploadResponse.status) {
        ResultStatus.SUCCESS -> {
            uploadResponse.data.let { response ->
                (response as? ChatUploadImageEntity)?.let { imageResponse ->
                    messageMap[date]?.let { messageItem ->
                        messageItem.uploadPhotoUrl = imageResponse.url
                        imageResponse.url
                    }
                }
            }
        }
        ResultStatus.FAILURE -> {
            messageMap[date]?.isError = true
            messageMap[date]?.isUploading = false
            showMessage(uploadResponse.message, true)
            refreshMessageDates()
            return
        }
        ResultStatus.ERROR -> {
            messageMap[date]?.isError = true
            messageMap[date]?.isUploading = false
            AppNavigationHelper.handleApiError(
                this, uploadResponse.code, uploadResponse.message
            )
            refreshMessageDates()
            return
        }
    }?.let { matchedUrl ->
        // step 2: 파일 url 전송하기
        // json 값으로 보낸다.
        val jsonString = JsonObject().apply {
            addProperty("url", matchedUrl)
            // Width and height go out as JSON strings, not numbers, because toString() runs before
            // addProperty.
            addProperty("width", previewSize.width.toString())
            addProperty("height", previewSize.height.toString())
        }.toString()
        val response = ChatApi().sendMessage(
            type = 3,
            uId = userNo,
            msg = jsonString
        )

        when(response.status) {
            ResultStatus.SUCCESS -> {
                (response.data as? ChatSendMessageResponseEntity)?.let { result ->
                    messageMap.remove(date)?.let { msg ->

                        msg.isUploading = false

                        // 서버가 돌려준 시각과 id 로 현재 메시지를 다시 넣는다.
                        val newDate = Date(result.ts)
                        // The upload flag is cleared on the removed instance before copy builds
                        // the entry stored under Date(result.ts).
                        messageMap[newDate] = msg.copy(ts = result.ts, uId = result.uId)
                    }
                }
                refreshMessageDates()
            }
            ResultStatus.FAILURE -> {
                messageMap[date]?.isError = true
                messageMap[date]?.isUploading = false
                showMessage(response.message, true)
                refreshMessageDates()
            }
            ResultStatus.ERROR -> {
                messageMap[date]?.isError = true
                messageMap[date]?.isUploading = false

                this@sendPhotoTask.handleSendError(
                    response.code, response.message
                )

                refreshMessageDates()
            }
        }
    }
}
