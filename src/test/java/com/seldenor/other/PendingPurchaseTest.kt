package com.seldenor.other

import com.seldenor.AppDriver
import com.seldenor.StubServerRule
import com.seldenor.data.login.LoginRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job J7: a paid honey purchase that was never finished is sent to the server at start, credited once, then consumed. */
@RunWith(RobolectricTestRunner::class)
class PendingPurchaseTest {
    @Test
    fun ownedPurchaseIsCreditedAndConsumedAtStart() {
        val billing = PaidBilling().install()
        val bought = billing.purchase("honey_500").also { billing.owned.add(it) }
        AppDriver.loginDemo()
        AppDriver.start()
        assertEquals(500, StubServerRule.server().honey(LoginRepository.loginInfo!!.userNo))
        assertEquals(listOf(bought.purchaseToken), billing.consumed)
    }
}
