/*
 * Checks PurchasesModule.getStoreCountry against a billing service that the test installs. A
 * reported country resolves the promise, while a missing service or missing country rejects it
 * with the billing response in the message.
 */
package com.dorverix.client

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoreCountryTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a fresh HostContext and module on each call, waits up to 10 s for the promise, then
     * returns its "resolve:" or "reject:" text.
     */
    private fun storeCountry() = RecordingPromise().also {
        (HostContext().module("PurchasesModule") as PurchasesModule).getStoreCountry(it)
        waitUntil(10_000) { it.done }
    }.toString()

    @Test
    fun countryComesFromTheStoresBillingConfig() {
        PlayBillingService.install(app, "DE")
        assertEquals("resolve: DE", storeCountry())
    }

    @Test
    fun rejectsWhenBillingSetupOrTheBillingConfigFails() {
        // no store on the device: billing is unavailable
        assertEquals("reject: Error on billing setup: {billingResponseCode=3.0, billingResponseMessage=Billing service unavailable on device.}",
            storeCountry())
        // Installed with no country: setup now succeeds, and it is the config request that fails.
        PlayBillingService.install(app, null)
        assertEquals("reject: Error on getting country from store: {billingResponseCode=6.0, billingResponseMessage=No store country}",
            storeCountry())
    }
}
