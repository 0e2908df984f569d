/*
 * Wraps a WebSocket for chat by sending each outgoing ChatEvent as serialized text and turning
 * incoming socket callbacks into EventResult values on one shared stream. Text frames are parsed
 * first as a ChatEvent, then as a server error envelope, and otherwise become a parse error.
 * Abnormal closes and transport failures also become failure results. Callers read results through
 * getEventFlow, send events, and end the session with close.
 */
package app.chat.socket

import parsing.MessageParser

import eventflow.EventFlow
import eventflow.MutableEventFlow
import eventflow.asEventFlow
import eventflow.mutableEventFlow

import chatdata.ChatEnvelope

import results.mapFailure
import results.mapSuccess

import errors.ChatError
import errors.ErrorCode

import chatevents.ChatEvent

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class ChatSocketClient(
    private val parser: MessageParser,
    socketCreator: (WebSocketListener) -> WebSocket,
) {
    private val listener = SocketListener()
    /**
     * The listener callbacks emit into this stream with tryEmit, and getEventFlow exposes it to
     * collectors.
     */
    private val events: MutableEventFlow<EventResult> = mutableEventFlow(extraBufferCapacity = 100)
    /**
     * This must stay after the listener and the events, because socketCreator receives the listener
     * and may call it at once; moving it up would pass a null listener or events.
     */
    private val socket: WebSocket = socketCreator(listener)

    /**
     * It is declared inner so its callbacks can reach the enclosing events and parser.
     */
    inner class SocketListener : WebSocketListener() {
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Anything other than a normal closure is reported as an error
            if (code != 1000) {
                events.tryEmit(
                    EventResult.FailureResult(
                        ChatError.fromCode(ErrorCode.SOCKET_CLOSED)
                    )
                )
            }
        }

        // The throwable is kept as the error's cause, and any HTTP response is ignored.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            events.tryEmit(
                EventResult.FailureResult(
                    ChatError.fromCode(ErrorCode.SOCKET_FAILURE, t)
                )
            )
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            events.tryEmit(text.parseMessage())
        }

        // Parses a chat event; if that fails, tries to read a server error envelope instead
        private fun String.parseMessage(): EventResult =
            parser.parse<ChatEvent>(this, ChatEvent::class.java)
                .mapSuccess { chatEvent ->
                    EventResult.SuccessResult(chatEvent)
                }
                .mapFailure { parseChatError ->
                    val envelope: ChatEnvelope? = parser.parse<ChatEnvelope>(
                        this,
                        ChatEnvelope::class.java
                    )
                        .takeIf { it.isSuccess }
                        ?.value

                    // An envelope that parsed but has no message gives null here, just like a
                    // failed envelope parse.
                    val chatError: ChatError? = envelope?.message?.let { message ->
                        ChatError.fromServer(
                            message.code,
                            message.description,
                            message.details
                        )
                    }

                    // The fallback keeps the cause from the failed ChatEvent parse, not from the
                    // envelope attempt.
                    EventResult.FailureResult(
                        chatError ?: ChatError.fromCode(
                            ErrorCode.CANT_PARSE_EVENT,
                            parseChatError.cause
                        )
                    )
                }.value
    }


    /**
     * This starts a graceful close with the normal-closure code and returns OkHttp's result for
     * that request.
     */
    fun close(): Boolean {
        return socket.close(1000, "Connection close by client")
    }

    fun getEventFlow(): EventFlow<EventResult> {
        return events.asEventFlow()
    }

    /**
     * OkHttp returns false when it cannot queue the frame, for example once the socket is closing
     * or its outgoing buffer is full.
     */
    fun send(
        chatEvent: ChatEvent,
    ): Boolean = socket.send(parser.serialize(chatEvent))
}
