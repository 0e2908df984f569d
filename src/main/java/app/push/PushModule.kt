/*
 * Declares the push singletons in one Koin module. PushManager is created once and also bound as
 * NotificationsStore and NotificationController, so a lookup of either interface gets that same
 * instance.
 */
package app.push

import com.dorverix.client.pn.ChatNotificationProviderImpl
import notifications.NotificationController
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import push.PushManager
import pushlib.PushNotificationProvider
import pushlib.UserIconBuilder
import pushstore.NotificationsStore

/** The push singles: the notification provider and the one store over it. */
object PushModule {
    fun defaultModule() = module {
        single { UserIconBuilder(androidContext()) }
        single<PushNotificationProvider> { ChatNotificationProviderImpl(androidContext(), get(), get()) }
        single { PushManager(androidContext(), get()) } binds arrayOf(NotificationsStore::class, NotificationController::class)
    }
}
