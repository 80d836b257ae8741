/*
 * Checks the plan conversion against ProductDetails built from store JSON, and checks the email
 * test on three addresses.
 */
package com.seldara.wwiitv.channel.utils

import com.android.billingclient.api.ProductDetails
import com.tv.playnowmedia.network.models.subscription.ConvertedPlanModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * Builds one pricing phase. Micros are millionths of the currency unit, so 4_990_000 is $4.99.
     */
    private fun phase(micros: Long, price: String, period: String, mode: Int) =
        """{"priceAmountMicros":$micros,"priceCurrencyCode":"USD","formattedPrice":"$price","billingPeriod":"$period","recurrenceMode":$mode,"billingCycleCount":1}"""

    /** Billing 5.1.0 builds ProductDetails only from the store's JSON (package-private constructor). */
    private fun product(title: String, vararg offers: String): ProductDetails {
        // Each string passed in becomes one offer whose pricingPhases array holds it exactly as
        // written, so a comma-joined pair gives an offer with two phases.
        val json = """{"productId":"p","type":"subs","title":"$title","name":"n","description":"d","packageName":"x",
            "subscriptionOfferDetails":[${offers.joinToString(",") { """{"basePlanId":"b","offerIdToken":"t","offerTags":[],"pricingPhases":[$it]}""" }}]}"""
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
    }

    @Test
    fun plansTakeTheBasePlanPriceAndAFreePhaseAsTrial() {
        val monthly = product("Monthly plan", phase(4_990_000, "$4.99", "P1M", 1))
        // Two offers on one product: one with the base price only, and one with a free week before
        // the yearly price.
        val yearly = product(
            "Yearly plan", phase(39_990_000, "$39.99", "P1Y", 1),
            phase(0, "Free", "P1W", 2) + "," + phase(39_990_000, "$39.99", "P1Y", 1)
        )
        // Three offers over two products still give two plans. The yearly plan takes the base
        // price and period, and its free phase becomes the trial, with the flag true and the
        // period P1W.
        assertEquals(
            listOf(
                ConvertedPlanModel("Monthly plan", "$4.99", "P1M", false, ""),
                ConvertedPlanModel("Yearly plan", "$39.99", "P1Y", true, "P1W")
            ),
            Utils.convertSubscriptionOffersToPlans(listOf(monthly, yearly))
        )
    }

    @Test
    fun emailsAreChecked() {
        assertTrue(Helper.isValidEmail("viewer@example.com"))
        assertFalse(Helper.isValidEmail("viewer@"))
        assertFalse(Helper.isValidEmail("viewer example.com"))
    }
}
