/*
 * Covers the video call button in a man's chat room. The first test has 100 honey, and
 * callFromRoom must bring up a call screen whose view model knows the partner and a call id, with
 * a ringing call waiting on the server. The second test has no honey set. Confirming the price
 * dialog must show AddHoneyFragment and leave nothing for the partner to answer.
 */
package com.seldenor.chat

import android.view.View
import app.honey.AddHoneyFragment
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.call.callFromRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job D11: a man calls his chat partner from the room after the price dialog; her phone rings, unless he can't pay. */
@RunWith(RobolectricTestRunner::class)
class RoomCallTest {
    @Test
    fun aCallConfirmedAtItsPriceRingsThePartner() {
        val chat = ChatDriver(asMan = true)
        StubServerRule.server().setHoney(chat.me, 100)
        val call = callFromRoom(chat)
        // userName holds the partner's user number, not a display name.
        assertEquals(chat.partner, call.viewModel.userName.value)
        assertNotNull(call.viewModel.callId.value)
        // A non-null answerCall for the partner means the server has a call waiting for her.
        assertNotNull(StubServerRule.server().answerCall(chat.partner))
    }

    @Test
    fun tooLittleHoneyForThePriceOffersHoneyInsteadOfCalling() {
        val chat = ChatDriver(asMan = true)
        val room = chat.openRoomFromList()
        room.binding.activityChatRoomVideoButton.performClick()
        AppDriver.idle()
        // The positive button of the price dialog confirms the call.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogAppAlert_positiveButton).performClick()
        AppDriver.idle()

        assertNotNull(room.supportFragmentManager.findFragmentByTag(AddHoneyFragment::class.java.name))
        // Null from answerCall means no call was placed.
        assertNull(StubServerRule.server().answerCall(chat.partner))
    }
}
