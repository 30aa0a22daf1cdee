/*
 * After a one-second delay on uiScope, sets the referenced message's uploadVideoProgress to -1 and
 * redraws it, reading the Ref only after the wait.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun ChatRoomActivity.markVideoUploadDone(
    msgItem: Ref.ObjectRef<ChatRoomResponseEntity.ChatRoomItemEntity>
) {
    uiScope.launch {
        delay(1000L)

        msgItem.element.uploadVideoProgress = -1

        refreshMessage(msgItem.element)
    }
}
