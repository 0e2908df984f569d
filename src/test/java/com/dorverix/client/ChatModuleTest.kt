/*
 * Exercises the chat native module against the in-memory chat server. Before each test the server
 * is seeded from the chat-seed.json resource and a chat client is built, and then module methods
 * are called with promises that record how they settle. Credentials are nested JavaOnlyMap objects
 * shaped like the JS side's, with one field optionally removed, so each validation message can be
 * checked on its own. Assertions read ChatServer.state to confirm that connect, mute, unmute and
 * delete changed the server. Order matters: a second connect is rejected until a disconnect.
 */
package com.dorverix.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dorverix.client.chat.InvitorChatModule
import com.facebook.react.bridge.JavaOnlyMap
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatModuleTest {
    private val module = HostContext().module("InvitorChatModule") as InvitorChatModule

    /**
     * Runs block with a fresh promise and returns its text form. The assertions compare that text
     * with strings that start with "resolve: " or "reject: ".
     */
    private fun call(block: (RecordingPromise) -> Unit) = RecordingPromise().also(block).toString()

    /** JS's credentials, less the field [drop]. */
    private fun credentials(id: Any, drop: String = "") = map(drop,
        "user", map(drop, "id", id, "username", "Ann", "avatar", "https://img/ann.png"), "token", "t1")

    /**
     * Pairs the flat arguments into key and value, drops the pair whose key equals drop, and
     * flattens the rest back. For example, map("token", "id", 1, "token", "t") keeps only id to 1.
     * The outer and nested maps both apply drop, so "id" removes the nested user id.
     */
    private fun map(drop: String, vararg kv: Any) =
        JavaOnlyMap.of(*kv.toList().chunked(2).filter { it[0] != drop }.flatten().toTypedArray())

    @Before
    fun start() {
        ChatServer.seed(javaClass.getResource("/chat-seed.json")!!.readText())
        ChatClient.Builder("NOOP", RuntimeEnvironment.getApplication()).build()
    }

    @Test
    fun connectResolvesConnectionIdForOneUserAtATime() {
        // The id is passed as a Double, the way numbers arrive from JS. The next assertion finds
        // the user stored under "42", not "42.0".
        val connected = RecordingPromise().also { module.connectToChatServer(credentials(42.0), it) }
        assertTrue((connected.resolved as String).isNotEmpty())
        assertEquals("Ann", ChatServer.state.value.users.getValue("42").name)
        // While Ann (id 42) is connected, connecting another user rejects with a ConnectionError.
        // The same call resolves only after disconnect.
        assertTrue(call { module.connectToChatServer(credentials("ann"), it) }.startsWith("reject: ConnectionError"))
        assertEquals("resolve: OK", call { module.disconnectFromChatServer(it) })
        assertTrue(call { module.connectToChatServer(credentials("ann"), it) }.startsWith("resolve: "))
    }

    @Test
    fun missingCredentialFieldsRejectWithTheirMessage() {
        // Each entry removes one credential field, while the id stays the string "ann". Every
        // rejection therefore comes from the removed field alone, and each field has its own
        // message.
        mapOf(
            "user" to "UserCredentials.user is required",
            "id" to "User id is required",
            "username" to "UserCredentials.user.username is required",
            "avatar" to "UserCredentials.user.avatar is required",
            "token" to "UserCredentials.token is required",
        ).forEach { (field, message) ->
            assertEquals("reject: $message", call { module.connectToChatServer(credentials("ann", field), it) })
        }
    }

    @Test
    fun channelOperationsChangeTheServerAndRejectUnknownChannels() {
        // Connecting first gives the server a current user, whose mutes are then read under the id
        // "ann".
        call { module.connectToChatServer(credentials("ann"), it) }
        assertEquals("resolve: OK", call { module.muteChannel("messaging:a", it) })
        assertEquals(setOf("messaging:a"), ChatServer.state.value.mutes["ann"])
        assertEquals("resolve: OK", call { module.unmuteChannel("messaging:a", it) })
        assertEquals(emptySet<String>(), ChatServer.state.value.mutes["ann"])
        assertEquals("resolve: OK", call { module.deleteChannel("messaging:a", it) })
        assertEquals(setOf("messaging:b"), ChatServer.state.value.channels.keys)
        // Once deleted, the channel no longer exists, so delete, mute and unmute all reject with
        // the same not-found ChatError.
        listOf(module::deleteChannel, module::muteChannel, module::unmuteChannel).forEach { op ->
            assertEquals("reject: ChatError ChatError(message=Channel messaging:a not found)", call { op("messaging:a", it) })
        }
    }

    @Test
    fun shareChatLogFileOffersTheLogFileFromTheForegroundActivity() {
        // Android creates the module's provider at process start; Robolectric when its authority is used
        RuntimeEnvironment.getApplication().contentResolver
            .acquireContentProviderClient("com.dorverix.client.streamlogfileprovider")?.close()
        // The activity is set up before sharing so the module has a foreground activity to start
        // the share from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals("resolve: OK", call { module.shareChatLogFile(it) })
        // shareChatLogFile resolves before anything is started, so the test polls for the started
        // activity. That activity is a chooser whose EXTRA_INTENT holds the send intent with the
        // file URI.
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.dorverix.client.streamlogfileprovider", uri.authority)
    }
}
