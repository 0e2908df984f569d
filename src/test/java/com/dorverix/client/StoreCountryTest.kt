package com.dorverix.client

import app.billing.country.BillingCountryFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoreCountryTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun fetch() = GlobalScope.async(Dispatchers.Default) { runCatching { BillingCountryFetcher.fetchCountry(app) } }
        .also { waitUntil(10_000) { it.isCompleted } }.getCompleted()

    @Test
    fun countryComesFromTheStoresBillingConfig() {
        PlayBillingService.install(app, "DE")
        assertEquals("DE", fetch().getOrThrow())
    }

    @Test
    fun failsWhenBillingSetupOrTheBillingConfigFails() {
        // no store on the device: billing is unavailable
        assertEquals("Error on billing setup: {billingResponseCode=3.0, billingResponseMessage=Billing service unavailable on device.}",
            fetch().exceptionOrNull()?.message)
        PlayBillingService.install(app, null)
        assertEquals("Error on getting country from store: {billingResponseCode=6.0, billingResponseMessage=No store country}",
            fetch().exceptionOrNull()?.message)
    }
}
