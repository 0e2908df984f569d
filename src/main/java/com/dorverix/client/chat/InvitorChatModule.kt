/*
 * Exposes Stream chat operations to React Native JavaScript as promise-based bridge methods:
 * connecting and disconnecting the user, sharing the log file, and deleting, muting or unmuting a
 * channel. Every method works on the shared ChatClient.instance() singleton, so that client must
 * already be initialized before any of them is called. Network calls are enqueued, and the promise
 * is settled from their callback: it resolves with a connection id or "OK", or it rejects with the
 * error's text. connectToChatServer first checks the JavaScript argument map through
 * parseCredentials and rejects before any network work begins.
 */
package com.dorverix.client.chat

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import app.chat.models.UserCredentials
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.client.utils.cidToTypeAndId
import io.getstream.log.android.file.StreamLogFileManager
import org.koin.core.component.KoinComponent

@ReactModule(name = InvitorChatModule.name)
class InvitorChatModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), KoinComponent {

    @ReactMethod
    fun connectToChatServer(args: ReadableMap, promise: Promise) {
        // Missing credentials make parseCredentials throw here; the promise is rejected with its message.
        val credentials = try {
            parseCredentials(args)
        } catch (e: RuntimeException) {
            promise.reject(e)
            return
        }
        val client = ChatClient.instance()
        // The callback runs asynchronously, so this method returns before the promise settles; on
        // success the promise resolves with the connection id the server assigned.
        client.connectUser(credentials.user, credentials.token).enqueue { result ->
            if (result.isSuccess) {
                promise.resolve(result.data().connectionId)
            } else {
                promise.reject("ConnectionError", result.error().toString())
            }
        }
    }

    @ReactMethod
    fun disconnectFromChatServer(promise: Promise) {
        val client = ChatClient.instance()
        // Resolves with the fixed string "OK" rather than any data from the result, matching the
        // channel methods below.
        client.disconnect(true).enqueue { result ->
            if (result.isSuccess) {
                promise.resolve("OK")
            } else {
                promise.reject("ConnectionError", result.error().toString())
            }
        }
    }

    @ReactMethod
    fun shareChatLogFile(promise: Promise) {
        // The promise resolves right after share() returns and carries no result from the share
        // itself.
        StreamLogFileManager.share()
        promise.resolve("OK")
    }

    @ReactMethod
    fun deleteChannel(cid: String, promise: Promise) {
        // A cid has the form type:id, so "messaging:general" splits into "messaging" and
        // "general".
        val (channelType, channelId) = cid.cidToTypeAndId()
        val client = ChatClient.instance()
        client.deleteChannel(channelType, channelId).enqueue { result ->
            if (result.isSuccess) {
                promise.resolve("OK")
            } else {
                promise.reject("ChatError", result.error().toString())
            }
        }
    }

    @ReactMethod
    fun muteChannel(cid: String, promise: Promise) {
        // Uses the same cid split as deleteChannel, and failures reject with the "ChatError" code
        // rather than "ConnectionError".
        val (channelType, channelId) = cid.cidToTypeAndId()
        val client = ChatClient.instance()
        client.muteChannel(channelType, channelId).enqueue { result ->
            if (result.isSuccess) {
                promise.resolve("OK")
            } else {
                promise.reject("ChatError", result.error().toString())
            }
        }
    }

    @ReactMethod
    fun unmuteChannel(cid: String, promise: Promise) {
        val (channelType, channelId) = cid.cidToTypeAndId()
        val client = ChatClient.instance()
        client.unmuteChannel(channelType, channelId).enqueue { result ->
            if (result.isSuccess) {
                promise.resolve("OK")
            } else {
                promise.reject("ChatError", result.error().toString())
            }
        }
    }

    override fun getName(): String {
        return InvitorChatModule.name
    }

    companion object {
        const val name = "InvitorChatModule"

        /**
         * Throws a RuntimeException naming the first missing field, checked in order: map, user,
         * id, username, avatar, then token; only apiKey has a fallback, "NOOP".
         */
        private fun parseCredentials(map: ReadableMap?): UserCredentials {
            if (map == null) {
                throw RuntimeException("User credentials is required")
            }
            val userData = map.getMap("user") ?: throw RuntimeException("UserCredentials.user is required")
            // The id may arrive either as a number or as a string
            val userId = try {
                // A numeric id such as 42 becomes "42"; catching Throwable lets the getString path
                // run when getInt fails on a string value.
                userData.getInt("id").toString()
            } catch (e: Throwable) {
                userData.getString("id")
            } ?: throw RuntimeException("User id is required")
            val userName = userData.getString("username") ?: throw RuntimeException("UserCredentials.user.username is required")
            val userAvatar = userData.getString("avatar") ?: throw RuntimeException("UserCredentials.user.avatar is required")
            val user = User(id = userId, name = userName, image = userAvatar)
            val token = map.getString("token") ?: throw RuntimeException("UserCredentials.token is required")
            val apiKey = map.getString("apiKey") ?: "NOOP"
            return UserCredentials(
                user = user,
                token = token,
                apiKey = apiKey
            )
        }
    }
}
