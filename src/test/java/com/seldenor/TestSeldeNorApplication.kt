package com.seldenor

import androidx.compose.ui.graphics.layer.a_2
import config.JsonConfig

/**
 * The application Robolectric starts for each test (it takes "Test" + the manifest's application class):
 * the app's own, on a fresh server stand-in, with nothing kept from an earlier test in the same JVM.
 */
open class TestSeldeNorApplication : SeldeNorApplication() {
    override fun onCreate() {
        StubServerRule.fresh()
        a_2.b().c = null
        JsonConfig.mobile = ""
        JsonConfig.mobileCountryCode = ""
        JsonConfig.password = ""
        JsonConfig.thirdUuid = ""
        JsonConfig.loginInfo = null
        JsonConfig.initEntity = null
        JsonConfig.uploadPicTime = 0L
        JsonConfig.uploadRealPicTime = 0L
        JsonConfig.BOOM_MSG_TS = 0L
        beforeAppStart()
        super.onCreate()
    }

    /** What a test sets up on the machine once the fresh stand-in runs, before the app starts. */
    open fun beforeAppStart() {}
}
