/*
 * Collects heartbeat emissions for ChatRoomActivity and makes three filtering passes over the same
 * event list. These are chat events from the room's user, integral-setting updates for that user,
 * and guardian-level events involving both the logged-in user and that user. Each matching event
 * gets its own coroutine on the main dispatcher in the activity's lifecycle scope, so emit returns
 * without waiting for the handlers.
 */
package com.seldenor.activity.chat

import androidx.compose.ui.graphics.layer.a_2
import androidx.lifecycle.lifecycleScope
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.chat.HeartBeatEntity
import com.seldenor.webservice.api.chat.HeartBeatEntity.HeartBeatDataEntity.Event
import com.seldenor.webservice.api.chat.PPL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HeartBeatCollector(private val activity: ChatRoomActivity) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?): Unit {
    val heartBeatEntity = value as HeartBeatEntity
    val eventList = heartBeatEntity.data?.events ?: return
    val chatEventList = ArrayList<Event>()
    for (item in eventList) {
      val event = item as Event
      // A chat event matches when its otherUId equals the room's userNo.
      if (event.task == "chat" && event.otherUId == activity.userNo) {
        chatEventList.add(event)
      }
    }
    for (chatEvent in chatEventList) {
      activity.lifecycleScope.launch(Dispatchers.Main) {
        activity.handleChatEvent(chatEvent)
      }
    }
    val integralSettingUpdateEventList = ArrayList<Event>()
    for (item2 in eventList) {
      val event = item2 as Event
      if (event.task == "updIntegralSetting" && event.userNO == activity.userNo) {
        integralSettingUpdateEventList.add(event)
      }
    }

    for (integralSettingUpdateEvent in integralSettingUpdateEventList) {
      // Each update replaces userInfo with PPL.withSettingHoney's result before the UI refresh is
      // queued; if userInfo is null, the event is dropped.
      activity.userInfo?.let {
        val settingHoneyEntity = integralSettingUpdateEvent.settingHoney
        activity.userInfo = it.withSettingHoney(settingHoneyEntity)
        activity.lifecycleScope.launch(Dispatchers.Main) {
          activity.handleIntegralSettingUpdate()
        }
      }
    }

    val loginInfo = LoginRepository.loginInfo
    val userNo = loginInfo?.userNo
    val guardianLevelEventList = ArrayList<Event>()
    for (item3 in eventList) {
      val event = item3 as Event
      // The logged-in user's number and the room user's number must both appear among the event's
      // two user numbers. With no login, userNo is null and only events with a null participant
      // number can match.
      if (event.task == "guardianLevel" && listOf(event.maleUserNo, event.femaleUserNo).contains(userNo) && listOf(
          event.maleUserNo,
          event.femaleUserNo
        ).contains(activity.userNo)) {
        guardianLevelEventList.add(event)
      }
    }
    for (guardianLevelEvent in guardianLevelEventList) {
      a_2.b()
      activity.lifecycleScope.launch(Dispatchers.Main) {
        activity.handleGuardianLevel(guardianLevelEvent)
      }
    }
  }
}
