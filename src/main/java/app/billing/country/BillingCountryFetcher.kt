package app.billing.country

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.react.bridge.Arguments
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Fetches the user's country code from the Play Store billing configuration.
 */
internal object BillingCountryFetcher : CountryFetcher {
    /**
     * Each call builds its own client, so concurrent calls never share a connection.
     */
    override suspend fun fetchCountry(context: Context): String {
        var billingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        val countryParams =
            GetBillingConfigParams.newBuilder()
                .build()

        // Suspends until a billing callback resumes or cancels the continuation; cancelling the
        // caller also ends the connection.
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { billingClient.endConnection() }
            // we request connection to the billing
            billingClient.startConnection(object : BillingClientStateListener {
                // Only the disconnect callback resumes with an exception; both failure branches
                // below cancel instead.
                override fun onBillingServiceDisconnected() {
                    // not much we can do if the play store disconnects
                    continuation.resumeWithException(RuntimeException("Store service disconnected"))
                }

                override fun onBillingSetupFinished(billingSetupResult: BillingResult) {
                    if (billingSetupResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The config is only requested once setup reports OK, and the connection
                        // is ended before the result is inspected.
                        billingClient.getBillingConfigAsync(countryParams) { result, country ->
                            // now once we got country at hand, we clean up
                            billingClient.endConnection()
                            // Success needs both an OK code and a non-null config; anything else
                            // is reported with the response code and debug message.
                            if (result.responseCode == BillingClient.BillingResponseCode.OK && country != null) {
                                continuation.resume(country.countryCode)
                            } else {
                                // best effort to pass some debugger values, even though result might be empty
                                val errorInfo = Arguments.createMap()
                                errorInfo.putInt("billingResponseCode", result.responseCode)
                                errorInfo.putString("billingResponseMessage", result.debugMessage)
                                continuation.cancel(
                                    RuntimeException("Error on getting country from store: $errorInfo")
                                )
                            }
                        }
                    } else {
                        // best effort to pass some debugger values, even though result might be empty
                        val errorInfo = Arguments.createMap()
                        errorInfo.putInt("billingResponseCode", billingSetupResult.responseCode)
                        errorInfo.putString("billingResponseMessage", billingSetupResult.debugMessage)
                        // Cancelling runs the invokeOnCancellation handler, which ends the
                        // connection on this setup-failure path.
                        continuation.cancel(
                            RuntimeException("Error on billing setup: $errorInfo")
                        )
                    }

                }
            })
        }
    }

    /**
     * One listener is created lazily and shared by every client built here, even though its
     * updates are ignored.
     */
    private val purchasesUpdatedListener by lazy { createPurchasesUpdatedListener() }

    private fun createPurchasesUpdatedListener(): PurchasesUpdatedListener {
        return PurchasesUpdatedListener { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }
    }

    /**
     * Purchase updates are not needed for fetching the country, so they are ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
    }
}
