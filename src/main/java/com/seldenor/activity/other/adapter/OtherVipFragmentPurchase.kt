/*
 * Waits 500 ms, clears the fragment's products list, then connects BillingManager using an
 * InAppProductCallback that holds this fragment and the product code.
 */
package com.seldenor.activity.other.adapter

import androidx.compose.ui.graphics.layer.a_2
import app.billing.BillingManager
import kotlinx.coroutines.delay

suspend fun OtherVipFragment.purchaseLowPricePd(lowPricePDCodeVIP: String) {
    delay(500L)
    val inAppProducts = products
    inAppProducts.clear()
    a_2.b()
    BillingManager.connect(
        activity,
        null,
        InAppProductCallback(
            this,
            lowPricePDCodeVIP
        )
    )
}
