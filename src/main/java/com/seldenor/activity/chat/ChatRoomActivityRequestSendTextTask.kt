/*
 * Sends a text chat message optimistically. It is put into messageMap under the current local Date
 * and drawn, then posted; on success it moves to the server's timestamp and id, and otherwise it
 * is flagged as an error in place.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.api.chat.ChatApi
import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.ChatSendMessageResponseEntity
import java.util.Calendar
import java.util.Date
import unnamed.ApiResult.Status as ResultStatus

// Create a coroutine function
internal suspend fun ChatRoomActivity.sendTextTask(text: String) {
    val idx: Int = 1
    val date: Date = Calendar.getInstance().time
    val ts = date.time
    val messageType = ChatMsgType.TYPE_TEXT
    messageMap[date] = ChatRoomResponseEntity.ChatRoomItemEntity(
        otherUId = userNo,
        self = 1,
        ts = ts,
        msg = text,
        type = messageType.code(),
        msgType = messageType
    )
    refreshMessageDates()
    scrollToBottom()

    val response = ChatApi().sendMessage(
        type = 1,
        uId = userNo,
        msg = text
    )

    when (response.status) {
        ResultStatus.SUCCESS -> {
            (response.data as? ChatSendMessageResponseEntity)?.let { result ->
                messageMap.remove(date)?.let { msg ->
                    // 서버가 돌려준 시각과 id 로 현재 메시지를 다시 넣는다.
                    val newDate = Date(result.ts)
                    // Remove-then-put is needed because the map key is the Date itself; copy
                    // builds a new message with the server's ts and uId and keeps its other
                    // fields. For example, a placeholder at local 1000 ms with a reply ts of 1200
                    // moves from key Date(1000) to Date(1200).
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
            this@sendTextTask.handleSendError(
                response.code, response.message
            )

            refreshMessageDates()
        }
    }
}
