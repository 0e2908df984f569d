/*
 * Holds a chat user with its token; the API key stays private.
 */
package app.chat.models

import io.getstream.chat.android.client.models.User

internal data class UserCredentials(
    private val apiKey: String,
    val user: User,
    val token: String,
)
