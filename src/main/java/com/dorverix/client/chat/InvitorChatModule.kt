package com.dorverix.client.chat

import ab.u_2
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import app.chat.models.UserCredentials
import io.getstream.chat.android.client.models.User
import ub.h_2

@V4.a_2(name = InvitorChatModule.name)
class InvitorChatModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), vf.a_2 {

    @ReactMethod
    fun connectToChatServer(args: ReadableMap, promise: Promise) {
        // Missing credentials make parseCredentials throw here, before the promise is touched, so
        // the failure leaves this method as an exception rather than a rejection.
        val credentials = parseCredentials(args)
        val client = u_2.f()
        client.Z(credentials.user, credentials.token).enqueue { result ->
            if (result.d()) {
                // Success resolves with the connection id. Failure rejects with code
                // "ConnectionError", while the channel operations below use "ChatError".
                promise.resolve(result.a().connectionId)
            } else {
                promise.reject("ConnectionError", result.b().toString())
            }
        }
    }

    @ReactMethod
    fun disconnectFromChatServer(promise: Promise) {
        val client = u_2.f()
        client.p0(true).enqueue { result ->
            if (result.d()) {
                promise.resolve("OK")
            } else {
                promise.reject("ConnectionError", result.b().toString())
            }
        }
    }

    @ReactMethod
    fun shareChatLogFile(promise: Promise) {
        io.getstream.logging.android.init.a_2.f()
        // Resolves "OK" right after the call returns, without waiting on any result.
        promise.resolve("OK")
    }

    @ReactMethod
    fun deleteChannel(cid: String, promise: Promise) {
        val (channelType, channelId) = h_2.b(cid)
        val client = u_2.f()
        client.h0(channelType, channelId).enqueue { result ->
            if (result.d()) {
                promise.resolve("OK")
            } else {
                promise.reject("ChatError", result.b().toString())
            }
        }
    }

    @ReactMethod
    fun muteChannel(cid: String, promise: Promise) {
        val (channelType, channelId) = h_2.b(cid)
        val client = u_2.f()
        client.T0(channelType, channelId).enqueue { result ->
            if (result.d()) {
                promise.resolve("OK")
            } else {
                promise.reject("ChatError", result.b().toString())
            }
        }
    }

    @ReactMethod
    fun unmuteChannel(cid: String, promise: Promise) {
        val (channelType, channelId) = h_2.b(cid)
        val client = u_2.f()
        client.E1(channelType, channelId).enqueue { result ->
            if (result.d()) {
                promise.resolve("OK")
            } else {
                promise.reject("ChatError", result.b().toString())
            }
        }
    }

    override fun getName(): String {
        return InvitorChatModule.name
    }

    companion object {
        /**
         * Shared by the annotation and getName, so the name JavaScript sees is set in one place.
         */
        const val name = "InvitorChatModule"

        private fun parseCredentials(map: ReadableMap?): UserCredentials {
            if (map == null) {
                throw RuntimeException("User credentials is required")
            }
            val userData = map.getMap("user") ?: throw RuntimeException("UserCredentials.user is required")
            // The id may arrive either as a number or as a string
            val userId = try {
                // A numeric id is tried first and turned into text, so 42 becomes "42". If getInt
                // throws, the string form is read instead.
                userData.getInt("id").toString()
            } catch (e: Throwable) {
                userData.getString("id")
            } ?: throw RuntimeException("User id is required")
            val userName = userData.getString("username") ?: throw RuntimeException("UserCredentials.user.username is required")
            val userAvatar = userData.getString("avatar") ?: throw RuntimeException("UserCredentials.user.avatar is required")
            val user = User(id = userId, name = userName, image = userAvatar)
            val token = map.getString("token") ?: throw RuntimeException("UserCredentials.token is required")
            // An optional field. When it is absent the literal "NOOP" is passed on.
            val apiKey = map.getString("apiKey") ?: "NOOP"
            return UserCredentials(
                user = user,
                token = token,
                apiKey = apiKey
            )
        }
    }
}
