package com.seldenor.other

import app.honey.AddHoneyFragment
import com.seldenor.AppDriver
import com.seldenor.activity.home.HomeActivity
import com.seldenor.helper.AppNavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job J1 as far as it runs here: the honey sheet loads the server's honey products; Play Billing is unreachable. */
@RunWith(RobolectricTestRunner::class)
class HoneyTest {
    @Test
    fun honeySheetLoadsTheHoneyProducts() {
        AppDriver.loginDemo()
        val home = AppDriver.start() as HomeActivity
        AppNavigationHelper.showDialog(home)
        AppDriver.idle()
        val sheet = home.supportFragmentManager.findFragmentByTag(AddHoneyFragment::class.java.name) as AddHoneyFragment
        assertEquals(listOf("honey_100", "honey_500"), sheet.purchaseItems?.map { it.productCode })
        // No Play Store here: billing never becomes ready, so no purchase can start (unpaid).
        assertFalse(sheet.isBillingReady())
    }
}
