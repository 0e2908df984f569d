/*
 * Builds the Koin module that supplies the single chat client, then starts Koin with it alongside
 * the app and push modules. An existing client is reused; otherwise one is built against a fixed
 * base URL with offline support, full logging through ChatListener, and an OkHttp client limited
 * to HTTP/1.1 that moves every request path under the base path. Because Koin's GlobalContext
 * refuses a second start, initialize must run only once per process.
 */
package app.network

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.offline.plugin.configuration.Config
import app.chat.events.ChatListener
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import app.logging.AppLog
import app.push.PushModule
import android.content.Context
import com.facebook.react.modules.network.OkHttpClientProvider
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Protocol
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

fun initialize(appContext: Context) {
    val chatModule = module {
        // createdAtStart makes Koin build the client while startKoin runs, so a base URL that
        // fails to parse surfaces during initialize rather than on first injection.
        single(createdAtStart = true) {
            // Returning the existing instance keeps one ChatClient per process even when something
            // else built it first.
            if (ChatClient.hasInstance()) {
                ChatClient.instance()
            } else {
                with ("https://chathost.example/im/api".toHttpUrlOrNull()) {
                    // An unparsable base URL is fatal, since the client cannot be built without
                    // it.
                    if (this == null) {
                        throw RuntimeException("Nimbus chat host url can not be parsed: https://chathost.example/im/api")
                    }
                    ChatClient
                        .Builder("NOOP", appContext)
                        .baseUrl(toString())
                        .defaults()
                        .withPlugin(
                            StreamOfflinePluginFactory(Config(false, true, true, ignoreConnectOnUnmetered = true), appContext)
                        )
                        .logLevel(ChatLogLevel.ALL)
                        .apply {
                            loggerHandler(
                                ChatListener
                            )
                            // Starting from OkHttpClientProvider's client keeps whatever factory
                            // React Native has been given, such as the one configureHttpClient
                            // installs, and newBuilder carries that client's settings into chat
                            // traffic.
                            okHttpClient(OkHttpClientProvider.createClient(appContext)
                                .newBuilder()
                                .protocols(listOf(Protocol.HTTP_1_1))
                                // Prefixes every request path with the API base path
                                .addInterceptor { chain ->
                                    val request = chain.request()

                                    // The scheme, credentials, host, port, fragment and query come
                                    // from the request; the path is the base URL's path followed
                                    // by the request's. For base path /im/api and request path
                                    // /channels, drop(1) strips each leading slash, giving
                                    // /im/api/channels.
                                    val newUrl = HttpUrl.Builder()
                                        .scheme(request.url.scheme)
                                        .encodedUsername(request.url.encodedUsername)
                                        .encodedPassword(request.url.encodedPassword)
                                        .host(request.url.host)
                                        .apply {
                                            // The port is set only when it differs from the scheme
                                            // default, so an https request on 443 leaves it
                                            // implicit.
                                            if (request.url.port != HttpUrl.defaultPort(request.url.scheme)) {
                                                port(request.url.port)
                                            }
                                        }
                                        .addEncodedPathSegments(this@with.encodedPath.drop(1))
                                        .addEncodedPathSegments(request.url.encodedPath.drop(1))
                                        .encodedFragment(request.url.encodedFragment)
                                        .encodedQuery(request.url.encodedQuery)
                                        .build()
                                    AppLog.log("Initial url: ${request.url}, new url: $newUrl")
                                    chain.proceed(
                                        request.newBuilder()
                                            .url(
                                                newUrl
                                            )
                                            .build()
                                    )
                                }
                                .retryOnConnectionFailure(true)
                                .build()
                            )
                        }
                        .build()
                }
            }
        }
    }.also {
        GlobalContext.startKoin {
            AppLog.log("*******************************************************************")
            AppLog.log("DI container started!")
            AppLog.log("*******************************************************************")
            androidLogger()
            androidContext(appContext)
            modules(
                appModule,
                PushModule.defaultModule(),
                it
            )
        }
    }
}
