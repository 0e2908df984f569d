// Stand-in for the Stream chat SDK's call result (not served): data on success, else a ChatError.
package io.getstream.chat.android.client.utils

import io.getstream.chat.android.client.errors.ChatError

class Result<T : Any> private constructor(private val value: T?, private val chatError: ChatError?) {
    val isSuccess get() = chatError == null

    fun data(): T = checkNotNull(value) { "No data in a failed result: $chatError" }

    fun error(): ChatError = checkNotNull(chatError) { "No error in a successful result" }

    fun errorOrNull() = chatError

    companion object {
        fun <T : Any> success(data: T) = Result(data, null)

        fun <T : Any> failure(e: Throwable) = Result<T>(null, ChatError(e.message).also { it.cause = e })
    }
}

/** The error as text for a log line. */
fun stringify(error: ChatError?) = error?.message ?: "no error"
