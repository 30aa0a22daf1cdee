package com.seldenor.call

import android.view.View
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.call.CallActivity
import com.seldenor.chat.ChatDriver
import org.robolectric.shadows.ShadowDialog

/** Calls the partner from the room's call button (kind 2, voice), confirming the price dialog. */
fun callFromRoom(chat: ChatDriver): CallActivity {
    val room = chat.openRoomFromList()
    room.binding.activityChatRoomVideoButton.performClick()
    AppDriver.idle()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()
    return AppDriver.follow() as CallActivity
}

/** As callFromRoom, then the partner answers; returns once the caller's talk timer runs. */
fun talkFromRoom(chat: ChatDriver): CallActivity {
    val call = callFromRoom(chat)
    StubServerRule.server().answerCall(chat.partner)
    ChatDriver.waitFor { call.viewModel.callState.value != null }
    return call
}
