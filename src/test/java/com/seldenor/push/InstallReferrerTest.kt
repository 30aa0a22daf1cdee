package com.seldenor.push

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.IInterface
import androidx.camera.core.impl.utils.p_2
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.TestSeldeNorApplication
import com.seldenor.receiver.install.InstallRefererHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job N4: on its first start the app reports the referrer that the store installed it with, once. Here
 * there is no Play Store, so the test gives the app one that knows a referrer before the app starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstallReferrerTest.StoreApp::class)
class InstallReferrerTest {
    /** The app, on a device whose Play Store installed it from a campaign link. */
    class StoreApp : TestSeldeNorApplication() {
        override fun onCreate() {
            giveStore(this)
            super.onCreate()
        }
    }

    companion object {
        /** Puts a Play Store on the device whose referrer service answers with a campaign link. */
        fun giveStore(app: Application) {
            val store = PackageInfo().apply {
                packageName = "com.android.vending"
                @Suppress("DEPRECATION")
                versionCode = 83000000
                applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending" }
            }
            val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
            shadowOf(app.packageManager).installPackage(store)
            shadowOf(app.packageManager).addServiceIfNotPresent(service)
            shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
            shadowOf(app).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
                override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", "utm_source=spring_campaign") }
                override fun queryLocalInterface(descriptor: String): IInterface = this
            })
        }
    }

    @Test
    fun theReferrerIsReportedOnce() {
        // The store answers once the app's start has reached it; the download id comes last.
        repeat(50) { if (p_2.t()["DOWNLOAD"].isNullOrEmpty()) AppDriver.idle(200) }
        assertEquals(listOf("utm_source=spring_campaign"), StubServerRule.server().installs())
        assertEquals("utm_source=spring_campaign", runBlocking { InstallRefererHelper.referrerFlow.first() })
        // The download id the server gave goes with later requests.
        assertTrue(p_2.t()["DOWNLOAD"]!!.startsWith("DL"))

        // The next start finds the referrer stored and reports nothing.
        runBlocking { InstallRefererHelper.startConnection(RuntimeEnvironment.getApplication()) }
        AppDriver.idle(3000)
        assertEquals(1, StubServerRule.server().installs().size)
    }
}
