/*
 * Checks that the Me tab's VIP card opens the VIP purchase screen, and that buying from that
 * screen reaches the stub server and the billing. Both tests start from openMeTab("M") and reach
 * the screen by clicking the card, then take it with AppDriver.follow(). The first test runs with
 * no billing installed and reads the message the screen shows. The second installs PaidBilling
 * before the click, taps the first plan and drains the looper. It then checks the server's VIP
 * record, the billing's acknowledgements, the kept order ids and that the screen finished.
 */
package com.seldenor.other

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.purchase.vip.PurchaseChatVipActivity
import com.seldenor.manager.GooglePlayPurchasesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs J3 and J7: the Me tab's VIP card opens the VIP purchase screen; a paid subscription is recorded on the server and its order kept. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    @Test
    fun vipCardOpensTheVipPurchaseScreen() {
        val home = openMeTab("M")
        home.findViewById<View>(R.id.adapterOtherViewPagerVip_bgImageView).performClick()
        val vip = AppDriver.follow() as PurchaseChatVipActivity
        // No Play Store here: the screen says billing is unavailable (code 3).
        val message = vip.findViewById<TextView>(R.id.viewMessage_messageTextView)
        assertEquals(vip.getString(R.string.SeldeNor_string00000146) + "#3", message.text.toString())
    }

    @Test
    fun paidVipIsRecordedAndItsOrderKept() {
        val home = openMeTab("M")
        // PaidBilling is installed after home opens but before the card click, so the purchase
        // screen that the click opens finds it.
        val billing = PaidBilling().install()
        home.findViewById<View>(R.id.adapterOtherViewPagerVip_bgImageView).performClick()
        val vip = AppDriver.follow() as PurchaseChatVipActivity
        val list = vip.findViewById<RecyclerView>(R.id.activityPurchaseChatVip_recyclerView)
        // Robolectric gives the list no layout pass on its own, so without measure and layout
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The purchase, the server call and the acknowledgement run asynchronously, so the looper
        // must drain before any of them is checked.
        AppDriver.idle()
        assertNotNull(StubServerRule.server().vipUntil(meNo()))
        // Exactly one acknowledgement and one kept order id: the single tap must produce one
        // purchase, not a repeat.
        assertEquals(1, billing.acknowledged.size)
        assertEquals(listOf("GPA.vip_1m.1"), GooglePlayPurchasesManager.getInstance().getConsumeVipOrderIdList())
        assertTrue(vip.isFinishing)
    }
}
