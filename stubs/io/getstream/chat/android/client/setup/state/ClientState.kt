// Stand-in for the Stream chat SDK client's state (not served).
package io.getstream.chat.android.client.setup.state

import io.getstream.chat.android.client.models.ConnectionState
import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ClientState internal constructor() {
    internal val connectedUser = MutableStateFlow<User?>(null)

    /** The connected user, or null. */
    val user: StateFlow<User?> = connectedUser

    internal val connection = MutableStateFlow(ConnectionState.OFFLINE)

    /** CONNECTED while a user is connected, else OFFLINE. */
    val connectionState: StateFlow<ConnectionState> = connection
}
