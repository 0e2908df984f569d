/*
 * Builds a chat view factory for the given channels, pairing them with a client state that
 * defaults to the one from App.instance's dependencies.
 */
package app.client

import app.channels.Channels
import app.core.App
import app.invitor.chatfactory.ChatViewFactory
import app.invitor.chatfactory.DefaultChatViewFactory
import app.state.ClientState

open class ConnectionFactory(
    private val clientState: ClientState = App.instance.dependencies().clientState(),
) {
    open fun createSession(
        channels: Channels,
    ): ChatViewFactory {
        return DefaultChatViewFactory(channels, clientState)
    }
}
