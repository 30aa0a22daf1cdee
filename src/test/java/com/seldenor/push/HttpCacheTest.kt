package com.seldenor.push

import android.net.http.HttpResponseCache
import com.seldenor.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job M9: the started app has installed its 128 MiB HTTP cache for animations. */
@RunWith(RobolectricTestRunner::class)
class HttpCacheTest {
    @Test
    fun theAnimationCacheIsInstalled() {
        AppDriver.loginDemo()
        AppDriver.start()
        assertEquals(128L * 1024 * 1024, HttpResponseCache.getInstalled()!!.maxSize())
    }
}
