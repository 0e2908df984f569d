/*
 * Runs the app's native modules, view managers and services on the JVM under Robolectric, with no
 * JS engine or native libraries. The shadows replace the parts that would load native code.
 * HostContext is the React context, and its JS side is a recording proxy: modules and views emit
 * into its events list, which tests then read. Its packages, modules and view managers come from
 * the app's own ReactNativeHost. The top-level helpers act for the system: they start the process,
 * resume an activity, answer started activities, deliver FCM messages and tap notification
 * actions, while waitUntil idles the main looper until background work settles.
 */
package com.dorverix.client

// The host's part (test side): what React Native's JS engine and native library would do.

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.dorverix.client.chat.InvitorChatPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactDelegate
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.TurboReactPackage
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import io.getstream.chat.android.client.ChatClient
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import pushlib.PushNotificationProvider
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.robolectric.shadow.api.Shadow

/** React Native's native maps need its native library: hand out Java-only ones. */
@Implements(com.facebook.react.bridge.Arguments::class)
class ShadowArguments {
    companion object {
        @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
        @JvmStatic @Implementation fun createArray(): WritableArray = JavaOnlyArray()
    }
}

/** The same for a native map built directly: its values go to a Java-only map, which is what the JS side gets. */
@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap {
    /**
     * Filled by putString. HostContext reads it through Shadow.extract when such a map is emitted,
     * and records it in place of the map object itself.
     */
    val map = JavaOnlyMap()

    /**
     * Replaces the constructor's body, so creating the map sets up nothing native and map starts
     * empty.
     */
    @Implementation fun __constructor__() {}
    /**
     * Only putString is redirected: values put through any other method never reach map.
     */
    @Implementation fun putString(key: String, value: String?) = map.putString(key, value)
}

/** ... and the native library that native maps would load is left unloaded. */
@Implements(com.facebook.react.bridge.ReactBridge::class)
class ShadowReactBridge {
    companion object {
        @JvmStatic @Implementation fun staticInit() {}
    }
}

/**
 * MainActivity's React root view is created empty: React Native's instance manager, whose JS engine
 * cannot start here, is never built, so the activity's React lifecycle calls find none to forward to.
 */
@Implements(ReactDelegate::class)
class ShadowReactDelegate {
    /**
     * The ReactDelegate this shadow belongs to, injected by Robolectric.
     */
    @RealObject private lateinit var delegate: ReactDelegate

    /**
     * Sets the private mReactRootView, by reflection, to what createRootView returns, and never
     * starts the React application, so appKey goes unused. The field and method names must match
     * React Native's, or ReflectionHelpers throws.
     */
    @Implementation
    fun loadApp(appKey: String) =
        ReflectionHelpers.setField(delegate, "mReactRootView", ReflectionHelpers.callInstanceMethod<ReactRootView>(delegate, "createRootView"))
}

/** A view's React context hands out the JS modules of the application context it wraps, as React Native's bridge would. */
@Implements(ReactContext::class)
class ShadowReactContext {
    @RealObject private lateinit var context: ReactContext

    /**
     * The cast holds for views built by HostContext.createView, whose ThemedReactContext wraps a
     * HostContext. There the call reaches the recording proxy, so view events land in the same
     * events list. Any other kind of ReactContext throws ClassCastException.
     */
    @Implementation
    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        (context as ThemedReactContext).reactApplicationContext.getJSModule(jsInterface)
}

/** This host has no Fresco native library (a device has): the image pipeline keeps its bytes on the Java heap. */
@Implements(com.facebook.imagepipeline.core.ImagePipelineConfig::class)
class ShadowImagePipelineConfig {
    /**
     * Always BUFFER_MEMORY, whatever the config was built with.
     */
    @Implementation fun getMemoryChunkType() = com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY
}

/** A React context whose JS side records every event and call it gets. */
class HostContext(app: Application = RuntimeEnvironment.getApplication()) : ReactApplicationContext(app) {
    /**
     * Name-and-payload pairs in arrival order. They are written only under the list's own lock,
     * because modules may emit from other threads.
     */
    val events = mutableListOf<Pair<String, Any?>>()

    init {
        // Sets the JVM-wide default selector, so connections that consult ProxySelector go through
        // Offline. It stays set after this context is gone.
        ProxySelector.setDefault(Offline)
    }

    /**
     * Each call builds a fresh proxy for jsInterface, and every method of that proxy records its
     * call and returns. For example, emit("push", nativeMap) records ("push", the shadow's
     * JavaOnlyMap). receiveEvent(12, "topChange", data) records ("topChange", data) and drops the
     * view tag. Any other method m(x, y) records ("m", [x, y]).
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        java.lang.reflect.Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, method, args ->
            val a = args.orEmpty()
            synchronized(events) {
                when (method.name) {
                    "emit" -> events += a[0] as String to a.getOrNull(1).let {
                        // A WritableNativeMap holds its values only in its shadow here, so the
                        // shadow's map is recorded instead.
                        if (it is WritableNativeMap) Shadow.extract<ShadowWritableNativeMap>(it).map else it
                    }
                    "receiveEvent" -> events += a[1] as String to a.getOrNull(2)
                    else -> events += method.name to a.toList()
                }
            }
            // JS module methods return nothing, so every call answers null.
            null
        } as T

    /** The application's own React Native packages, as its host lists them. */
    val packages: List<ReactPackage>
        @Suppress("UNCHECKED_CAST")
        get() {
            // Assumes the running application implements ReactApplication; StartupTest checks that
            // it is MainApplication. getPackages is called anew on every read of packages.
            val host = (RuntimeEnvironment.getApplication() as ReactApplication).reactNativeHost
            // getPackages is protected, hence the reflection. The method looked up on
            // ReactNativeHost still dispatches to the app's override when invoked.
            val m = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
            return m.invoke(host) as List<ReactPackage>
        }

    /** [manager]'s view for the React tag [tag] with [props], put into [activity]'s window as React Native would. */
    fun <V : View> createView(manager: ViewManager<V, *>, activity: Activity, tag: Int, props: JavaOnlyMap): V =
        manager.createView(tag, ThemedReactContext(this, activity), ReactStylesDiffMap(props), null, null).also {
            // The view is added full size to the activity's content, so it is attached to a window
            // and gets measured and laid out when the looper runs.
            activity.addContentView(it, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }

    /** The app packages' modules, created once for this context as React Native creates them. */
    val appModules by lazy { packages.filter { it !is TurboReactPackage }.flatMap { it.createNativeModules(this) } }

    /** The view manager [name], created through the application's chat package. */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> viewManager(name: String): ViewManager<V, *> =
        packages.filterIsInstance<InvitorChatPackage>().single().createViewManagers(this).first { it.name == name } as ViewManager<V, *>

    /** The native module [name], created through the application's packages. */
    fun module(name: String): NativeModule = appModules.firstOrNull { it.name == name }
        ?: packages.filterIsInstance<TurboReactPackage>().firstNotNullOf { it.getModule(name, this) }
}

/** The machine is offline: a connection to anything but this machine goes to a closed port (and fails). */
object Offline : ProxySelector() {
    /**
     * Every non-local connection is pointed at this HTTP proxy on the loopback address, on a port
     * where nothing answers, so it fails at connect time.
     */
    private val closed = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), 1)))

    override fun select(uri: URI): List<Proxy> =
        if (uri.host == "localhost" || uri.host == "[::1]" || uri.host.startsWith("127.")) listOf(Proxy.NO_PROXY) else closed

    /**
     * Nothing is recorded or retried: the failed connection reaches its caller as an IOException.
     */
    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
}

/** The host's current activity, the app's MainActivity, resumed as React Native's activity delegate resumes the context. */
fun HostContext.resumeActivity(): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().also { onHostResume(it) }

/** Runs what [activity] started for a result, as Android would, and hands the result to the modules. */
@Suppress("UNCHECKED_CAST")
fun HostContext.answerStartedActivity(activity: Activity) {
    // Taking the record consumes it, so each started activity is answered once. If nothing was
    // started, nothing happens.
    val started = shadowOf(activity).nextStartedActivityForResult ?: return
    // The intent must resolve through the package manager, as it does after
    // TelegramAuthorizeActivity.install. If it resolves to nothing, no result is delivered.
    val target = Class.forName(packageManager.resolveActivity(started.intent, 0)?.activityInfo?.name ?: return) as Class<Activity>
    // The target is created with the same intent and brought up through setup, so whatever its
    // onCreate passes to setResult can be read back from its shadow.
    val answer = shadowOf(Robolectric.buildActivity(target, started.intent).setup().get())
    // ReactContext.onActivityResult hands the result, with the original request code, to the
    // activity event listeners that modules registered.
    onActivityResult(activity, started.requestCode, answer.resultCode, answer.resultIntent)
}

/** What a JS promise would receive. */
class RecordingPromise : Promise {
    /**
     * These are volatile because a module may settle the promise on another thread while waitUntil
     * polls done on the test thread. resolved and rejected are written before done, so a reader
     * that sees done also sees them.
     */
    @Volatile var resolved: Any? = null
    @Volatile var rejected: String? = null
    @Volatile var done = false

    override fun resolve(value: Any?) { resolved = value; done = true }
    /**
     * Every reject overload ends in fail; userInfo maps are dropped.
     */
    override fun reject(code: String?, message: String?) = fail(code, message, null)
    override fun reject(code: String?, throwable: Throwable?) = fail(code, null, throwable)
    override fun reject(code: String?, message: String?, throwable: Throwable?) = fail(code, message, throwable)
    override fun reject(throwable: Throwable?) = fail(null, null, throwable)
    override fun reject(throwable: Throwable?, userInfo: WritableMap?) = fail(null, null, throwable)
    override fun reject(code: String?, userInfo: WritableMap) = fail(code, null, null)
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = fail(code, null, throwable)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = fail(code, message, null)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) =
        fail(code, message, throwable)
    @Deprecated("RN's deprecated form") override fun reject(message: String) = fail(null, message, null)

    private fun fail(code: String?, message: String?, throwable: Throwable?) {
        // Code and message are joined by a space. The message falls back to the throwable's
        // message, then to its toString. For example, reject("E_BILLING", "failed") gives
        // "E_BILLING failed", and reject(IOException()) with no message gives
        // "java.io.IOException".
        rejected = listOfNotNull(code, message ?: throwable?.message ?: throwable?.toString()).joinToString(" ")
        done = true
    }

    /**
     * This is the form the tests compare against, such as "resolve: DE". A promise that was never
     * settled also reads "resolve: null".
     */
    override fun toString() = if (rejected != null) "reject: $rejected" else "resolve: $resolved"
}

/** Idles the main looper until [cond] holds or [ms] pass; returns whether it held. */
fun waitUntil(ms: Long = 5000, cond: () -> Boolean): Boolean {
    // A wall-clock deadline: the 5000 ms default allows at most about 250 rounds, and fewer when
    // idling or cond takes time.
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        // Runs the tasks queued on the paused main looper, which is where callbacks posted by
        // background work arrive.
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return true
        // Gives background threads time to run before the next round.
        Thread.sleep(20)
    }
    // One last check after the deadline, so a condition met during the final sleep still counts.
    return cond()
}

/**
 * Each test is a new process to the app: Koin, Firebase, androidx.startup, WorkManager and the chat client start
 * afresh with each application.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    /**
     * Robolectric calls this before each test's application is created, which is why the reset
     * happens here rather than in a test.
     */
    override fun onSetupApplicationState() {
        // Without this, the app's startKoin would find Koin still started from the previous test
        // and throw.
        stopKoin()
        FirebaseApp.clearInstancesForTest()
        // Nulls these static singleton fields by reflection, so the next initialization builds
        // them for the new application. The ChatClient field is its companion's instance, which is
        // a static field of ChatClient. The names must match the classes' fields, or
        // getDeclaredField throws.
        listOf(AppInitializer::class.java to "sInstance", WorkManagerImpl::class.java to "sDelegatedInstance",
            WorkManagerImpl::class.java to "sDefaultInstance", ChatClient::class.java to "instance").forEach { (c, name) ->
            c.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}

/**
 * What Android does at the start of the app's process and Robolectric leaves out: the app's process is named after
 * its package (WorkManager runs work only in that process), and androidx.startup's provider runs its initializers.
 */
fun startProcess() {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName
    // Acquiring the provider's client makes Robolectric create the provider, and its onCreate runs
    // the initializers; the client is then closed at once. The !! throws if the manifest declares
    // no provider under that authority.
    app.contentResolver.acquireContentProviderClient("com.dorverix.client.androidx-startup")!!.close()
}

/** Initializes the module as React Native does; returns once pushes reach it (its collector listens). */
fun initializePushModule(module: NativeModule): Boolean {
    module.initialize()
    // The provider comes from Koin's global context, so the app must already have started Koin.
    // The cast exposes subscriptionCount, and it fails if the flow is not a MutableSharedFlow.
    val events = GlobalContext.get().get<PushNotificationProvider>().getEventFlow() as MutableSharedFlow<*>
    // True once at least one collector has subscribed within waitUntil's default 5 s; false
    // otherwise.
    return waitUntil { events.subscriptionCount.value > 0 }
}

/** The manifest's FCM service
 (the one for MESSAGING_EVENT), created as Android creates it. */
fun messagingService(): FirebaseMessagingService {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
    // single() requires exactly one service for this action in the merged manifest, and throws
    // otherwise.
    val name = app.packageManager.queryIntentServices(intent, 0).single().serviceInfo.name
    // setupService creates the service and calls its onCreate, as the system does before handing
    // it intents.
    @Suppress("UNCHECKED_CAST")
    return Robolectric.setupService(Class.forName(name) as Class<FirebaseMessagingService>)
}

/** An FCM data message, handed to the service the way Play services' broadcast reaches it. */
fun FirebaseMessagingService.deliver(data: Map<String, String>) =
    handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply { data.forEach { (k, v) -> putExtra(k, v) } })

/** A new FCM token, handed to the service as Firebase hands it. */
fun FirebaseMessagingService.newToken(token: String) =
    handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))

/** The notifications the app has posted. */
fun postedNotifications(): List<Notification> =
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

/** Taps a posted notification's [action] as the system does, with [reply] typed into its text field if it has one. */
fun tapAction(action: Notification.Action, reply: String? = null) {
    // An empty fill-in intent: send merges its extras into the action's own intent, the way the
    // system adds a typed reply.
    val typed = Intent()
    // If the action has a text field, the reply goes under that field's result key, as null if no
    // reply was given. single() throws when the action has more than one remote input.
    action.remoteInputs?.let { RemoteInput.addResultsToIntent(it, typed, bundleOf(it.single().resultKey to reply)) }
    // Sends the action's PendingIntent with the fill-in, so the component it targets can read the
    // reply with RemoteInput.getResultsFromIntent.
    action.actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed)
}

/** One line for a posted notification: channel, conversation, messages, actions and tap intent. */
fun describe(n: Notification): String {
    // Null when the notification has no MessagingStyle; the line then reads "title=null" and the
    // messages part becomes the text "null".
    val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(n)
    // The intent the content PendingIntent was made with; its component and its "push" extra end
    // the line. The line has the shape "channel=c title=T A: hi, B: ok actions=[Reply]
    // tap=<activity class> push=<extra>".
    val tap = shadowOf(n.contentIntent).savedIntent
    return "channel=${n.channelId} title=${style?.conversationTitle} " +
        style?.messages?.joinToString { "${it.person?.name}: ${it.text}" } +
        " actions=${n.actions.orEmpty().map { it.title }} tap=${tap.component?.className} push=${tap.getStringExtra("push")}"
}
