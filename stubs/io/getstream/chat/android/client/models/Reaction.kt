// Stand-in for the Stream chat SDK's Reaction model (not served).
package io.getstream.chat.android.client.models

data class Reaction(val messageId: String, val type: String)
