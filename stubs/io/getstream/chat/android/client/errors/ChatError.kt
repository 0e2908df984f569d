// Stand-in for the Stream chat SDK's ChatError (not served): why a call failed.
package io.getstream.chat.android.client.errors

data class ChatError(val message: String?) {
    /** the exception that said what failed, if one did */
    var cause: Throwable? = null
        internal set
}

/** The fork's server error when a user has sent all the messages their plan allows; [notifyText] tells them. */
class LimitReached(val limit: Int, val notifyText: String) : IllegalStateException("Message limit $limit reached")
