// Stand-in for the Stream chat SDK's client (io.getstream:stream-chat-android-client, not served).
// It works on the in-memory ChatServer (ChatServer.kt) instead of a chat server; only members the app calls.
package io.getstream.chat.android.client

import android.content.Context
import io.getstream.chat.android.client.call.Call
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.client.logger.ChatLoggerHandler
import io.getstream.chat.android.client.models.ConnectionData
import io.getstream.chat.android.client.models.ConnectionState
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.setup.state.ClientState
import io.getstream.chat.android.client.utils.Result
import io.getstream.chat.android.offline.plugin.factory.StreamOfflinePluginFactory
import io.getstream.log.StreamLog
import okhttp3.OkHttpClient

class ChatClient private constructor(private val builder: Builder) {
    val clientState = ClientState()

    /** The connected user, or null; one user at a time. */
    private var user: User?
        get() = clientState.user.value
        set(value) {
            clientState.connectedUser.value = value
            // Goes straight between OFFLINE and CONNECTED; the library's passes through
            // CONNECTING.
            clientState.connection.value = if (value != null) ConnectionState.CONNECTED else ConnectionState.OFFLINE
        }

    fun getCurrentUser(): User? = user

    /**
     * Runs against the in-memory ChatServer; the library's connects to a chat server over the
     * network.
     */
    fun connectUser(user: User, token: String): Call<ConnectionData> = call("connectUser ${user.id}") {
        this.user?.let { check(it.id == user.id) { "User ${it.id} is connected; disconnect first" } }
        ConnectionData(user, ChatServer.connect(user, token)).also { this.user = user }
    }

    /**
     * flushPersistence is ignored; the library's also clears offline storage when it is true.
     */
    fun disconnect(flushPersistence: Boolean): Call<Unit> = call("disconnect") { user = null }

    fun deleteChannel(channelType: String, channelId: String): Call<Unit> = call("deleteChannel $channelType:$channelId") {
        currentUser()
        ChatServer.deleteChannel("$channelType:$channelId")
    }

    fun muteChannel(channelType: String, channelId: String): Call<Unit> =
        call("muteChannel $channelType:$channelId") { ChatServer.mute(currentUser().id, "$channelType:$channelId", true) }

    fun unmuteChannel(channelType: String, channelId: String): Call<Unit> =
        call("unmuteChannel $channelType:$channelId") { ChatServer.mute(currentUser().id, "$channelType:$channelId", false) }

    /** Nothing to set up: the in-memory client is ready once built, its user connected until disconnect. */
    fun initializeIfNeeded() = Unit

    /** Marks [messageId] and those before it read for the connected user. */
    fun markMessageRead(channelType: String, channelId: String, messageId: String, serverMessageId: String): Call<Unit> =
        call("markMessageRead $channelType:$channelId $messageId") { ChatServer.markRead(currentUser().id, "$channelType:$channelId", messageId) }

    /** Sends [message] as the connected user; returns it as the channel holds it. */
    fun sendMessage(channelType: String, channelId: String, message: Message, isRetrying: Boolean?): Call<Message> =
        call("sendMessage $channelType:$channelId") { ChatServer.sendMessage(currentUser(), "$channelType:$channelId", message) }

    /** Replaces the text of the connected user's [message]. */
    fun updateMessage(message: Message): Call<Message> =
        call("updateMessage ${message.id}") { ChatServer.updateMessage(currentUser(), message) }

    /** Deletes a message: [hard] removes it, else it stays marked deleted. */
    fun deleteMessage(messageId: String, hard: Boolean): Call<Message> =
        call("deleteMessage $messageId") { ChatServer.deleteMessage(messageId, hard) }

    fun sendReaction(reaction: Reaction): Call<Message> =
        call("sendReaction ${reaction.messageId} ${reaction.type}") { ChatServer.react(reaction) }

    /** The connected user is typing in the channel. */
    fun keystroke(channelType: String, channelId: String): Call<Unit> =
        call("keystroke $channelType:$channelId") { ChatServer.typing(currentUser().id, "$channelType:$channelId", true) }

    fun stopTyping(channelType: String, channelId: String): Call<Unit> =
        call("stopTyping $channelType:$channelId") { ChatServer.typing(currentUser().id, "$channelType:$channelId", false) }

    fun removeMembers(channelType: String, channelId: String, memberIds: List<String>): Call<Unit> =
        call("removeMembers $channelType:$channelId $memberIds") { ChatServer.removeMembers("$channelType:$channelId", memberIds) }

    private fun currentUser() = checkNotNull(user) { "No user is connected" }

    /** A call that runs [block] when it is enqueued or awaited; a failed check is its error. */
    private fun <T : Any> call(what: String, block: () -> T) = Call {
        val result = try {
            Result.success(block())
        } catch (e: IllegalStateException) {
            Result.failure(e)
        }
        val line = "$what: " + (result.errorOrNull()?.message ?: "OK")
        StreamLog.i(TAG) { line }
        builder.loggerHandler?.logI(TAG, line)
        result
    }

    class Builder(internal val apiKey: String, internal val context: Context) {
        internal var baseUrl = ""
        internal var storage: StreamOfflinePluginFactory? = null
        internal var logLevel: ChatLogLevel? = null
        internal var loggerHandler: ChatLoggerHandler? = null
        internal var httpClient: OkHttpClient? = null

        /**
         * Stored only: nothing is requested here, while the library sends its requests to this
         * URL.
         */
        fun baseUrl(url: String) = apply { baseUrl = url }

        fun defaults() = this

        fun withPlugin(factory: StreamOfflinePluginFactory) = apply { storage = factory }

        fun logLevel(level: ChatLogLevel) = apply { logLevel = level }

        fun loggerHandler(handler: ChatLoggerHandler) = apply { loggerHandler = handler }

        fun okHttpClient(client: OkHttpClient) = apply { httpClient = client }

        fun build() = ChatClient(this).also { instance = it }
    }

    companion object {
        private const val TAG = "Chat:Client"

        @Volatile private var instance: ChatClient? = null

        fun hasInstance() = instance != null

        fun instance() = checkNotNull(instance) { "ChatClient.Builder.build() has not been called" }
    }
}
