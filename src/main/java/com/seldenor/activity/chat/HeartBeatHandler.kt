/*
 * Processes heartbeat results for ChatFantasyRoomActivity in mode 0; any other mode just finishes
 * the activity. Each aiChat event from the open chat's target user is merged into the activity's
 * messages map, which is keyed by the message timestamp as a Date. For a new timestamp,
 * placeholder entries are dropped, the converted message is stored, the list is refreshed and the
 * waiting-reply flag is cleared. In every case, the no-data layout is then hidden, the list
 * scrolls to the latest message and favorability is updated.
 */
package com.seldenor.activity.chat

import com.seldenor.webservice.api.chat.ChatMsgType
import com.seldenor.webservice.api.chat.ChatRoomResponseEntity
import com.seldenor.webservice.api.chat.HeartBeatEntity
import java.util.Date

class HeartBeatHandler(private val activity: ChatFantasyRoomActivity, private val mode: Int) : Function1<Any?, Unit> {

  override fun invoke(arg: Any?) {
    when (this.mode) {
      0 -> {
        val activity = this.activity
        val heartBeat = arg as HeartBeatEntity?
        val events = heartBeat?.data?.events
        if (events != null) {
          for (event in events) {
            if (event.task != "aiChat") {
              continue
            }
            // Events without data, and those whose otherUId differs from the target user, are
            // skipped.
            val messageEvent = event.data ?: continue
            val messages = activity.messages
            if (messageEvent.otherUId != activity.targetUserNo) {
              continue
            }

            val sendTime = messageEvent.ts
            val dateMessage = Date(sendTime)
            // A repeated timestamp, e.g. ts 5000 delivered twice, leaves the stored message as it
            // was and skips the refresh.
            if (!messages.containsKey(dateMessage)) {
              // Drop placeholder entries that have no sender yet
              val map = LinkedHashMap<Date, ChatRoomResponseEntity.ChatRoomItemEntity>()
              for (entry in messages.entries) {
                val entryValue = entry.value
                if (entryValue.self == 0 && entryValue.uId.isEmpty()) {
                  map[entry.key] = entry.value
                }
              }
              // Keys are gathered into a separate map before removal, so the messages map is not
              // modified while its entries are being iterated.
              val it1 = map.keys.iterator()

              while (it1.hasNext()) {
                messages.remove(it1.next())
              }

              val msg = messageEvent.msg
              val otherUId = messageEvent.otherUId
              val self = messageEvent.self
              val ts = messageEvent.ts
              val type = messageEvent.type
              // A null uId becomes an empty string, and msgType is derived from the raw type
              // value.
              val uId = messageEvent.uId ?: ""
              val msgType = ChatMsgType.fromValue(messageEvent.type)
              val chatMessage = ChatRoomResponseEntity.ChatRoomItemEntity(msg, otherUId, self, ts, type, uId, msgType)
              messages[dateMessage] = chatMessage

              activity.refreshMessageList()
              activity.viewModel.updateWaitingReply(false)
            }

            activity.hideNoDataLayout()
            activity.scrollToLatest()
            activity.viewModel.updateFavorability(messageEvent.favorability)
          }
        }
      }
      else -> {
        val activity = this.activity
        activity.finish()
      }
    }
  }
}
