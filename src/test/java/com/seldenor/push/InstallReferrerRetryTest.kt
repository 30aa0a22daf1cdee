package com.seldenor.push

import androidx.camera.core.impl.utils.p_2
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.receiver.install.InstallRefererHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rule job N4 rests on: a start that can't reach the store stores nothing, so a later start still reports the referrer. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerRetryTest {
    @Test
    fun aStartWithoutTheStoreLeavesTheReportForLater() {
        AppDriver.idle(3000)
        assertEquals(emptyList<String>(), StubServerRule.server().installs())
        assertEquals("", runBlocking { InstallRefererHelper.referrerFlow.first() })

        InstallReferrerTest.giveStore(RuntimeEnvironment.getApplication())
        // The next start, as the application begins it.
        GlobalScope.launch { InstallRefererHelper.startConnection(RuntimeEnvironment.getApplication()) }
        repeat(50) { if (p_2.t()["DOWNLOAD"].isNullOrEmpty()) AppDriver.idle(200) }
        assertEquals(listOf("utm_source=spring_campaign"), StubServerRule.server().installs())
    }
}
