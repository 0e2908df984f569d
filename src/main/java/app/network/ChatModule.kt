/*
 * Declares the Koin bindings created eagerly at startup: the Firebase messaging instance, a push
 * device generator exposed as the push messaging service, and fixed objects for push setup and
 * billing country.
 */
package app.network

import app.push.react.PushActivator
import app.push.react.PushInitializer
import app.billing.country.BillingCountryFetcher
import app.billing.country.CountryFetcher
import app.push.PushDeviceGenerator
import app.push.PushMessagingService
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module(createdAtStart = true) {
    single { FirebaseMessaging.getInstance() } bind FirebaseMessaging::class
    singleOf(::PushDeviceGenerator) { bind<PushMessagingService>() }
    single<PushInitializer> { PushActivator }
    single<CountryFetcher> { BillingCountryFetcher }
}
