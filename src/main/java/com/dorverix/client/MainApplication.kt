/*
 * Starts the app. The React Native host lists the core package, with its Fresco image pipeline
 * configured for this application, and the app's two own packages. onCreate initialises Firebase,
 * then configures the HTTP client from string resources, then runs network initialisation.
 */
package com.dorverix.client

import android.app.Application
import android.content.pm.ApplicationInfo
import app.network.AppReactPackage
import app.network.FrescoClientFactory
import app.network.configureHttpClient
import com.dorverix.client.chat.InvitorChatPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainPackageConfig
import com.facebook.react.shell.MainReactPackage
import com.google.firebase.FirebaseApp

/** The app's start: React Native's host with the app's packages, and the native start-up. */
class MainApplication : Application(), ReactApplication {
    override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> = listOf(
            MainReactPackage(
                MainPackageConfig.Builder()
                    .setFrescoConfig(FrescoClientFactory.buildImagePipelineConfig(this@MainApplication))
                    .build()
            ),
            AppReactPackage(),
            InvitorChatPackage(),
        )

        override fun getJSMainModuleName() = "index"

        // With developer support off, the host loads the bundled JS rather than a development
        // server.
        override fun getUseDeveloperSupport() = false
    }

    override fun onCreate() {
        super.onCreate()
        // Firebase's options come from the settings resources (google_app_id, ...)
        FirebaseApp.initializeApp(this)
        // The debug flag is true only for debuggable builds. Empty DoH resources become null, so
        // an unset value reaches the client as null rather than as an empty string.
        configureHttpClient(
            this,
            applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
            getString(R.string.dnsMode),
            getString(R.string.dohUrl).ifEmpty { null },
            getString(R.string.dohBootstrapHosts).ifEmpty { null },
            getString(R.string.dohHosts).ifEmpty { null },
        )
        app.network.initialize(this)
    }
}
