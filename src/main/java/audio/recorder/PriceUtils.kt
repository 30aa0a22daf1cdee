/*
 * Price and currency of a Play product, for revenue events: the one-time price, or for a
 * subscription the first pricing phase of its first offer.
 */
package audio.recorder

import com.android.billingclient.api.ProductDetails

object PriceUtils {
    /** The price in currency units (micros / 1,000,000); 0 when the product has none. */
    @JvmStatic
    fun getPrice(details: ProductDetails): Double {
        val micros = details.oneTimePurchaseOfferDetails?.priceAmountMicros
            ?: firstPhase(details)?.priceAmountMicros ?: 0L
        return micros / 1_000_000.0
    }

    /** The ISO 4217 currency code of that price; empty when the product has none. */
    @JvmStatic
    fun getCurrencyCode(details: ProductDetails): String =
        details.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: firstPhase(details)?.priceCurrencyCode ?: ""

    // The names other screens call the same two functions by.
    @JvmStatic
    fun getCurrency(details: ProductDetails): String = getCurrencyCode(details)

    @JvmStatic
    fun revenue(details: ProductDetails): Double = getPrice(details)

    @JvmStatic
    fun currency(details: ProductDetails): String = getCurrencyCode(details)

    private fun firstPhase(details: ProductDetails): ProductDetails.PricingPhase? =
        details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()
}
