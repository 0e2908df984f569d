// Stand-in for the Stream chat SDK's ConnectionData model (not served).
package io.getstream.chat.android.client.models

data class ConnectionData(val user: User, val connectionId: String)
