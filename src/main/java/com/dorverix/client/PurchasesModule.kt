/*
 * Lets JavaScript ask for the store country through a promise. Each getStoreCountry call launches
 * a coroutine on the Default dispatcher, passes the application context to the injected
 * CountryFetcher, and resolves the promise with its result. If the fetch throws an Exception, the
 * promise is rejected with it instead.
 */
package com.dorverix.client

import app.billing.country.CountryFetcher
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PurchasesModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), KoinComponent {

    override fun getName() = "PurchasesModule"

    /**
     * Koin resolves this on first use, so a CountryFetcher definition must be registered before JS
     * first calls getStoreCountry.
     */
    private val storeProvider: CountryFetcher by inject()

    @ReactMethod
    fun getStoreCountry(promise: Promise) {
        // A new scope is made for each call and is not kept, so the module never cancels these
        // coroutines.
        val scope = CoroutineScope(Dispatchers.Default)

        scope.launch {
            try {
                val applicationContext = reactContext.applicationContext
                val result = storeProvider.fetchCountry(applicationContext)
                promise.resolve(result)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }
}
