// Stand-in for the Stream chat SDK's log level and log handler (not served).
package io.getstream.chat.android.client.logger

enum class ChatLogLevel { ALL }

/** Receives each line the client logs. */
interface ChatLoggerHandler {
    /**
     * Only logI here; the Stream SDK's handler also has logD, logW and logE.
     */
    fun logI(tag: Any, message: String)
}
