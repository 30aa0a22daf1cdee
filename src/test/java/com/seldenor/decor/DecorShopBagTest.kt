package com.seldenor.decor

import androidx.camera.core.impl.utils.p_2
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.decor.DecorBagActivity
import com.seldenor.activity.decor.DecorShopActivity
import com.seldenor.webservice.api.profile.ProfileApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/** Jobs I1-I3: the Me tab's shop lists the items, a bought frame is in the bag, and the frame put in use shows on the profile. */
@RunWith(RobolectricTestRunner::class)
class DecorShopBagTest {
    /** Test-only payment: tells the server stand-in of a paid honey purchase, as billing would. */
    private fun payHoney() {
        val c = URL(StubServerRule.server().baseUrl() + "/pay/payG.php").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        p_2.t().forEach { (k, v) -> c.setRequestProperty(k, v) }
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        val purchase = "{\"orderId\":\"${UUID.randomUUID()}\",\"productId\":\"honey_100\"}"
        c.outputStream.use { it.write(("gD=" + URLEncoder.encode(purchase, "UTF-8")).toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    @Test
    fun buyFrameThenUseItFromTheBag() {
        AppDriver.loginDemo()
        val home = AppDriver.start()
        home.findViewById<android.view.View>(R.id.fragmentOther_decorShopTextView).performClick()
        val shop = AppDriver.follow() as DecorShopActivity
        val frame = shop.viewModelDelegate.items.first { it.decorName == "Pink frame" }
        payHoney()
        assertTrue(runBlocking { shop.viewModelDelegate.buyDecorItem(frame) })

        home.findViewById<android.view.View>(R.id.fragmentOther_decorBagTextView).performClick()
        val bag = AppDriver.follow() as DecorBagActivity
        val owned = bag.viewModelDelegate.items.first { it.no == frame.no }
        assertFalse(owned.expireDt.isNullOrEmpty())
        assertTrue(runBlocking { bag.viewModelDelegate.useDecorItem(owned) })
        assertEquals(1, bag.viewModelDelegate.items.first { it.no == frame.no }.use)

        val decor = runBlocking { ProfileApiClient().profile(null) }.data!!.data!!.decor!!
        assertEquals(listOf(frame.path), decor.map { it.path })
    }
}
