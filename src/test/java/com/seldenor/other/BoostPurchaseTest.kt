/*
 * Buys a boost with honey paid for through billing, on an account whose free boosts are used up
 * and whose balance is empty. The account is seeded, its free boosts spent on the server and
 * PaidBilling installed before home starts. The test opens the boost sheet from the menu, picks
 * the second product, presses purchase, then checks the server's balance and that the sheet was
 * dismissed.
 */
package com.seldenor.other

import android.widget.TextView
import com.seldenor.AppDriver
import com.seldenor.R
import com.seldenor.StubServerRule
import com.seldenor.activity.home.HomeActivity
import com.seldenor.activity.home.boost.SuperBoostDialogFragment
import com.seldenor.data.login.LoginRepository
import com.seldenor.ui.CustomRecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job J6: with the free boosts used and no honey, the boost menu offers honey; paid honey buys the boost. */
@RunWith(RobolectricTestRunner::class)
class BoostPurchaseTest {
    @Test
    fun paidHoneyBuysTheBoost() {
        val server = StubServerRule.server()
        val me = server.addAccount("988888888", "pass1234", "Booster", "M")
        server.useFreeBoosts(me)
        runBlocking { LoginRepository.login("988888888", "pass1234", "TW") }
        // Installed before home starts, so the purchase made from the sheet goes through this
        // billing.
        PaidBilling().install()
        val home = AppDriver.start() as HomeActivity
        shadowOf(home).clickMenuItem(R.id.menuHomeFragment_boostItem)
        AppDriver.idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("SuperBoostDialogFragment") as SuperBoostDialogFragment
        val products = sheet.requireView().findViewById<CustomRecyclerView>(R.id.fragmentSuperBoost_purchaseRecyclerView)
        // The product list needs a layout pass before it binds the holder at position 1.
        products.measure(0, 0); products.layout(0, 0, 1080, 1920)
        products.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // honey_500
        sheet.requireView().findViewById<TextView>(R.id.fragmentSuperBoost_purchaseTextView).performClick()
        // The purchase and the boost must both finish before the balance is read.
        AppDriver.idle()
        // 500 honey bought, 50 spent on the boost.
        assertEquals(450, server.honey(me))
        // isAdded turns false once the sheet is dismissed after the purchase.
        assertFalse(sheet.isAdded)
    }
}
