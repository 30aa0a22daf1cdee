package com.seldenor.other

import android.widget.TextView
import com.seldenor.R
import com.seldenor.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job J4: the Me tab's VIP card shows until when the account is VIP, or else the low VIP offer's Play price. */
@RunWith(RobolectricTestRunner::class)
class VipStatusTest {
    @Test
    fun vipCardShowsTheVipEndDay() {
        val home = openMeTab("M") { StubServerRule.server().setVip(it, "2027/03/31") }
        val status = home.findViewById<TextView>(R.id.adapterOtherViewPagerVip_vipStatusTextView)
        assertEquals(home.getString(R.string.SeldeNor_string00000128).replace("##", "2027/03/31"), status.text.toString())
    }

    @Test
    fun vipCardOffersTheLowVipPrice() {
        PaidBilling().install()
        val home = openMeTab("M")
        val status = home.findViewById<TextView>(R.id.adapterOtherViewPagerVip_vipStatusTextView)
        assertEquals(home.getString(R.string.SeldeNor_string00000453).replace("##", "$9.99"), status.text.toString())
    }
}
