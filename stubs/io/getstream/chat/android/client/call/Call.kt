// Stand-in for the Stream chat SDK's Call (not served): a request that runs when it is enqueued or
// awaited.
package io.getstream.chat.android.client.call

import io.getstream.chat.android.client.utils.Result

/**
 * enqueue runs the request at once on the caller's thread, unlike the Stream SDK, which runs it in
 * the background.
 */
class Call<T : Any>(private val run: () -> Result<T>) {
    /** Runs the request and hands its result to [callback] at once. */
    fun enqueue(callback: (Result<T>) -> Unit) = callback(run())

    suspend fun await(): Result<T> = run()
}
