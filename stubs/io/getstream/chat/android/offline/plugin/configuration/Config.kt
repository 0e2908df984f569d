// Stand-in for the Stream chat SDK offline plugin's settings (not served); the stand-in client
// keeps all state in memory, so it only holds them.
package io.getstream.chat.android.offline.plugin.configuration

data class Config(
    val backgroundSyncEnabled: Boolean,
    val userPresence: Boolean,
    val persistenceEnabled: Boolean,
    val ignoreConnectOnUnmetered: Boolean,
)
