/*
 * Suspending contract that returns the store country code for a Context.
 */
package app.billing.country

import android.content.Context

/** Source of the user's store country code; bound in Koin's appModule. */
interface CountryFetcher {
    suspend fun fetchCountry(context: Context): String
}
