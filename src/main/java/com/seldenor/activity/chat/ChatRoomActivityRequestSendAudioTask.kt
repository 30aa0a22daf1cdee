/*
 * Sends a recorded voice clip in two network steps while the chat list shows it at once. A
 * placeholder message keyed by the current local Date goes into messageMap and is drawn first,
 * then the file is uploaded. The returned url feeds a second call that posts a JSON chat message.
 * On success the placeholder is moved under the server's timestamp and id; on either failure it
 * stays under the original key, flagged as an error.
 */
package com.seldenor.activity.chat

import com.seldenor.helper.AppNavigationHelper
import com.seldenor.webservice.ResponseEntity
import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatOtherApi
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.ChatSendMessageResponseEntity
import com.seldenor.webservice.api.chat.ChatUploadAudioEntity
import com.google.gson.JsonObject
import java.io.File
import java.util.Calendar
import java.util.Date
import unnamed.ApiResult.Status as ResultStatus

internal suspend fun ChatRoomActivity.sendAudioTask(audioFile: File, sec: Int) {
    // step 1 직접 파일 보내기
    val idx: Int = 1
    // This Date instance is both the map key and the source of the local timestamp, so every later
    // lookup and removal of this message must use it.
    val date: Date = Calendar.getInstance().time
    val ts = date.time
    val text = ""
    val messageType = ChatMsgType.TYPE_AUDIO
    messageMap[date] = ChatRoomResponseEntity.ChatRoomItemEntity(
        otherUId = userNo,
        self = 1,
        ts = ts,
        msg = text,
        type = messageType.code(),
        msgType = messageType,
        localAudioFile = audioFile,
        sec = sec
    )
    refreshMessageDates()
    scrollToBottom()

    val uploadResponse =
        ChatOtherApi().upVoice(audioFile)

    // Only the Success branch yields a value, the uploaded url, and both error branches return, so
    // step 2 runs only after a successful upload. If either cast or the map lookup gives null, the
    // chain ends and the placeholder is left unflagged.
    when (uploadResponse.status) {
        ResultStatus.SUCCESS -> {
            uploadResponse.data.let { response ->
                (response as? ChatUploadAudioEntity)?.let { audioResponse ->
                    messageMap[date]?.let { messageItem ->
                        messageItem.uploadAudioUrl = audioResponse.url
                        // The stored duration is replaced by the server's playTime, while the JSON
                        // below still sends the caller's sec.
                        messageItem.sec = audioResponse.playTime
                        audioResponse.url
                    }
                }
            }
        }
        ResultStatus.FAILURE -> {
            messageMap[date]?.isError = true
            showMessage(uploadResponse.message, true)
            refreshMessageDates()
            return
        }
        ResultStatus.ERROR -> {
            messageMap[date]?.isError = true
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
            addProperty("sec", sec.toString())
        }.toString()
        val response = ChatApi().sendMessage(
            type = 4,
            uId = userNo,
            msg = jsonString
        )

        when(response.status) {
            ResultStatus.SUCCESS -> {
                (response.data as? ChatSendMessageResponseEntity)?.let { result ->
                    messageMap.remove(date)?.let { msg ->
                        // 서버가 돌려준 시각과 id 로 현재 메시지를 다시 넣는다.
                        val newDate = Date(result.ts)
                        messageMap[newDate] = msg.copy(ts = result.ts, uId = result.uId)
                        refreshMessageDates()
                    }
                }
            }
            ResultStatus.FAILURE -> {
                messageMap[date]?.isError = true
                showMessage(response.message, true)
                refreshMessageDates()
            }
            ResultStatus.ERROR -> {
                messageMap[date]?.isError = true
                this@sendAudioTask.handleSendError(
                    response.code, response.message
                )

                refreshMessageDates()
            }
        }
    }
}
