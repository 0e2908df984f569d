/*
 * Models a message fetch as idle, loading, empty, or a result carrying its list of messages.
 */
package app.messages

import io.getstream.chat.android.client.models.Message

sealed class FetchResult {
    object Idle : FetchResult()
    object Loading : FetchResult()
    object Empty : FetchResult()
    data class Result(
        val messages: List<Message>
    ): FetchResult()
}
