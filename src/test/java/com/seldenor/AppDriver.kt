package com.seldenor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.seldenor.activity.base.AppStartActivity
import com.seldenor.data.login.LoginRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the app as its host would: the launcher first, then each screen that a screen opens. */
object AppDriver {
    /** Logs the demo account of the server stand-in in, as a stored login. */
    fun loginDemo() = runBlocking {
        StubServerRule.server()
        LoginRepository.login("912345678", "demo1234", "TW")
    }

    /** Lets time pass on the main thread while replies from the server stand-in arrive. */
    fun idle(millis: Long = 1500) {
        var left = millis
        while (left > 0) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /** Starts the screen that an activity opened last, or null when it opened none. */
    fun follow(): Activity? {
        var next: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        // An intent with no component goes to another app (a store page, a viewer): the host has none.
        while (next.component == null) next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        val type = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, next).setup().get().also { idle() }
    }

    /** Starts the app from its launcher and follows it to the screen where it stops opening screens. */
    fun start(): Activity {
        StubServerRule.server()
        var activity: Activity = Robolectric.buildActivity(AppStartActivity::class.java).setup().get()
        while (true) activity = follow() ?: return activity
    }
}
