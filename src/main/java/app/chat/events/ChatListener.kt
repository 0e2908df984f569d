/*
 * Forwards the chat client's info log lines to AppLog, using the tag's string form.
 */
package app.chat.events

import app.logging.AppLog
import io.getstream.chat.android.client.logger.ChatLoggerHandler

/** Hands the chat client's log lines to the app's log. */
object ChatListener : ChatLoggerHandler {
    override fun logI(tag: Any, message: String) {
        AppLog.tag(tag.toString()).info(message)
    }
}
