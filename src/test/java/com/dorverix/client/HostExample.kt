/*
 * Runs one scripted session of the app's native side, driven by system properties. run starts the
 * process and seeds the chat server, then feeds a push and token to the messaging service, makes
 * reflective module calls, shows a view and taps a notification action, printing each outcome.
 * Module calls are looked up by name among the application packages' modules. Their JSON arguments
 * are converted parameter by parameter into bridge types. The lazy modules map initializes the
 * push module and resumes the one shared activity on first use, so every call and view uses that
 * activity.
 */
package com.dorverix.client

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import io.getstream.chat.android.client.ChatServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Plays the JS side on demand (README): -Dcall=Module.method -Dargs='[json]' calls a native
 * module created through the application's React Native packages and prints what came back;
 * several calls are separated by spaces, with -Dargs then an array of their argument arrays.
 * -Dseed=FILE gives the chat server's content (JSON, see ChatServer.seed).
 * -Dpush='{json data map}' and -Dtoken=… go to the manifest's FCM service, and the notifications
 * it posts are printed. -Dview=NAME -Dprops='{json}' shows the view manager NAME's view with those
 * props in MainActivity, then -Dtype=TEXT types TEXT into its text field, -Dclick=TEXT clicks the
 * node showing TEXT and -Dshot=FILE saves the window as a PNG (with -Drobolectric.graphicsMode=NATIVE).
 * -Daction=Read|Reply (with -Dreply=TEXT) then taps that action of the last notification, after the
 * calls, and prints the notifications, the work and the chat server's channels.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /**
     * The compose rule has no content of its own; it only finds and drives the Compose nodes of
     * views that show places in the activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = HostContext()
    /**
     * Resumed on first use only, so calls, the shown view and answered logins all use one
     * activity.
     */
    private val activity by lazy { host.resumeActivity() }

    @Test
    fun run() {
        startProcess()
        System.getProperty("seed")?.let { ChatServer.seed(File(it).readText()) }
        val push = System.getProperty("push")
        val token = System.getProperty("token")
        if (push != null || token != null) {
            // Reading the map creates the modules and initializes the push module before any push
            // or token arrives.
            modules.getValue(PushNotificationsModule.MODULE_NAME)
            host.onHostPause() // the app is in the background, so pushes are shown natively
            val service = messagingService()
            token?.let { service.newToken(it) }
            // Every JSON value is delivered in string form, so {"id":5} delivers id to "5".
            push?.let { JSONObject(it) }?.let { data -> service.deliver(data.keys().asSequence().associateWith { data.get(it).toString() }) }
            // The predicate is never true, so this is a fixed one-second pause that lets posted
            // notifications appear before they are printed.
            waitUntil(1000) { false }
            postedNotifications().forEach { println("notification: ${describe(it)}") }
        }
        val calls = System.getProperty("call")?.split(' ').orEmpty()
        val args = JSONArray(System.getProperty("args") ?: "[]")
        // With one call, args is that call's argument array. With several, element i is call i's
        // array, for example -Dcall='A.x B.y' with -Dargs='[[1],[]]'.
        calls.forEachIndexed { i, c -> call(c, if (calls.size > 1) args.getJSONArray(i) else args) }
        System.getProperty("view")?.let { show(it, toMap(JSONObject(System.getProperty("props") ?: "{}"))) }
        System.getProperty("action")?.let { action(it.uppercase(), System.getProperty("reply")) }
        host.events.forEach { (name, body) -> println("event: $name $body") }
    }

    private fun action(name: String, reply: String?) {
        // Only the last notification with actions is used. Its action is chosen by the intent
        // action that ends in "." plus the uppercased name, such as ".REPLY".
        val n = postedNotifications().last { it.actions != null }
        tapAction(n.actions.single { shadowOf(it.actionIntent).savedIntent.action!!.endsWith(".$name") }, reply)
        val work = { WorkManager.getInstance(host).getWorkInfosForUniqueWork("PERFORM_NOTIFICATION_ACTION_WORK_NAME").get() }
        // Waits until the unique action work exists and all of its entries have finished, then
        // prints their states and the channels the work changed.
        waitUntil { work().run { isNotEmpty() && all { it.state.isFinished } } }
        println("notifications: ${postedNotifications().size}; work: ${work().map { it.state }}")
        ChatServer.state.value.channels.values.forEach { c ->
            println("channel ${c.cid}: read=${c.read} messages=${c.messages.map { "${it.user.id}: ${it.text}" }}")
        }
    }

    private fun call(call: String, json: JSONArray) {
        val (moduleName, methodName) = call.split('.', limit = 2)
        val module = modules[moduleName] ?: error("no module $moduleName")
        // Takes the first public method with that name that carries @ReactMethod, so later
        // overloads are never chosen.
        val method = module.javaClass.methods.first { it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java) }
        val promise = RecordingPromise()
        var i = 0
        // JSON values fill the non-Promise parameters in order, and the Promise slot takes the
        // recording promise. Missing values come out of opt as null.
        val values = method.parameterTypes.map { type ->
            if (type == Promise::class.java) promise else convert(json.opt(i++), type)
        }
        // The Telegram authorize screen is installed before every call, so a login the call starts
        // can be answered just after.
        TelegramAuthorizeActivity.install()
        method.invoke(module, *values.toTypedArray())
        host.answerStartedActivity(activity)
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { println("started: $it") }
        ShadowDialog.getLatestDialog()?.let { println("dialog showing: ${it.isShowing}") }
        // A method with a Promise waits up to ten seconds and prints "pending" if the promise is
        // still unsettled. A method without one gets a fixed half-second pause.
        if (method.parameterTypes.contains(Promise::class.java)) {
            waitUntil(10_000) { promise.done }
            println(if (promise.done) promise.toString() else "pending")
        } else {
            waitUntil(500) { false }
            println("called")
        }
    }

    private fun show(name: String, props: JavaOnlyMap) {
        host.createView(host.viewManager<View>(name), activity, 1, props)
        waitUntil(1500) { false } // pictures load off the main thread
        // type enters text into the node that accepts text input, and click acts on the node
        // showing that text, both in the shown view's Compose tree.
        System.getProperty("type")?.let { compose.onNode(hasSetTextAction()).performTextInput(it) }
        System.getProperty("click")?.let { compose.onNodeWithText(it).performClick() }
        compose.waitForIdle()
        System.getProperty("shot")?.let { file ->
            val root = activity.window.decorView
            // The bitmap takes the decor view's laid-out size. Drawing real pixels into it needs
            // the native graphics mode named in the class comment.
            val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(shot))
            File(file).outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("shot: $file")
        }
    }


    // the modules of the application's packages
    private val modules: Map<String, NativeModule> by lazy {
        // Keys are module names. The also step initializes the push module and reads activity, so
        // the activity is resumed before any call.
        host.appModules.associateBy { it.name }.also { initializePushModule(it.getValue(PushNotificationsModule.MODULE_NAME)); activity }
    }

    /**
     * Converts one JSON argument to the parameter's class. JSON null gives null, numbers are
     * narrowed to the target type, and any other type gets the string form, so 3 for a String
     * parameter becomes "3". A mismatch such as a string for an Int fails the cast.
     */
    private fun convert(v: Any?, type: Class<*>): Any? = when {
        v == null || v == JSONObject.NULL -> null
        type == ReadableMap::class.java -> toMap(v as JSONObject)
        type == ReadableArray::class.java -> toArray(v as JSONArray)
        type == Int::class.java || type == Int::class.javaObjectType -> (v as Number).toInt()
        type == Double::class.java || type == Double::class.javaObjectType -> (v as Number).toDouble()
        type == Float::class.java || type == Float::class.javaObjectType -> (v as Number).toFloat()
        type == Long::class.java || type == Long::class.javaObjectType -> (v as Number).toLong()
        type == Boolean::class.java || type == Boolean::class.javaObjectType -> v as Boolean
        else -> v.toString()
    }

    private fun toMap(o: JSONObject): JavaOnlyMap = JavaOnlyMap().also { m ->
        o.keys().forEach { k -> put(o.get(k), { m.putNull(k) }, { m.putBoolean(k, it) }, { m.putDouble(k, it) },
            { m.putString(k, it) }, { m.putMap(k, it) }, { m.putArray(k, it) }) }
    }

    private fun toArray(a: JSONArray): JavaOnlyArray = JavaOnlyArray().also { r ->
        for (i in 0 until a.length()) put(a.get(i), { r.pushNull() }, { r.pushBoolean(it) }, { r.pushDouble(it) },
            { r.pushString(it) }, { r.pushMap(it) }, { r.pushArray(it) })
    }

    /**
     * Sends one JSON value to the matching writer. Every number goes to the double writer, so 7 is
     * put as 7.0, and nested objects and arrays are converted recursively.
     */
    private fun put(v: Any, nul: () -> Unit, b: (Boolean) -> Unit, d: (Double) -> Unit, s: (String) -> Unit,
                    m: (JavaOnlyMap) -> Unit, a: (JavaOnlyArray) -> Unit) = when (v) {
        JSONObject.NULL -> nul()
        is Boolean -> b(v)
        is Number -> d(v.toDouble())
        is JSONObject -> m(toMap(v))
        is JSONArray -> a(toArray(v))
        else -> s(v.toString())
    }
}
