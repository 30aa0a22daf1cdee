package com.seldenor.chat

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.chat.ChatRoomActivity
import com.seldenor.activity.chat.list.ChatListFragment
import com.seldenor.data.login.LoginRepository
import com.seldenor.webservice.api.chat.ChatApi
import kotlinx.coroutines.runBlocking

/**
 * A second account who has written to me, and the room with it opened from the chat list. I am the
 * demo account (a woman), or with [asMan] a new male account, who pays for calls, and the partner a woman.
 */
class ChatDriver(asMan: Boolean = false) {
    val mobile = "93" + (1000000 + System.nanoTime() % 8999999)
    val partner: String = StubServerRule.server().addAccount(mobile, "pass1234", "P$mobile", if (asMan) "F" else "M")
    private val myMobile = if (asMan) "94" + (1000000 + System.nanoTime() % 8999999) else null
    val me: String

    init {
        myMobile?.let { StubServerRule.server().addAccount(it, "pass1234", "Max", "M") }
        loginMe()
        me = LoginRepository.getLoginInfo()!!.userNo
        runBlocking {
            LoginRepository.login(mobile, "pass1234", "TW")
            ChatApi().sendMessage(1, me, "hello from partner")
        }
        loginMe()
    }

    /** Stores my login, as the app keeps it. */
    fun loginMe() {
        if (myMobile == null) AppDriver.loginDemo() else runBlocking { LoginRepository.login(myMobile, "pass1234", "TW") }
    }

    /** Starts the app and shows the chat tab: the list and the partner's row. */
    fun partnerRow(): Pair<ChatListFragment, View> {
        val home = AppDriver.start() as FragmentActivity
        val list = home.supportFragmentManager.findFragmentById(R.id.activityHome_chatListFragment) as ChatListFragment
        waitFor { list.items.any { it.originalItem.getUserId() == partner } }
        val recycler = list.binding!!.recyclerView as RecyclerView
        layout(recycler)
        return list to (0 until recycler.childCount).map { recycler.getChildAt(it) }.first {
            it.findViewById<TextView>(R.id.adapterChatListItem_nicknameAgeTextView)?.text?.contains("P$mobile") == true
        }
    }

    /** Starts the app, then taps the partner's row on the chat tab. */
    fun openRoomFromList(): ChatRoomActivity {
        partnerRow().second.performClick()
        return (AppDriver.follow() as ChatRoomActivity).also { room -> waitFor { room.messageMap.isNotEmpty() } }
    }

    /** Runs as the partner, with the partner's login. */
    fun <T> asPartner(block: suspend () -> T): T = runBlocking {
        LoginRepository.login(mobile, "pass1234", "TW")
        block()
    }

    companion object {
        /** Lets time pass until the condition holds, for at most ten seconds. */
        fun waitFor(condition: () -> Boolean) {
            var left = 10_000L
            while (!condition() && left > 0) {
                AppDriver.idle(200)
                left -= 200
            }
        }


        fun layout(view: View) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, 1080, 1920)
        }
    }
}
