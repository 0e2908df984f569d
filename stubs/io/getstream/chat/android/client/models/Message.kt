// Stand-in for the Stream chat SDK's Message model (not served).
package io.getstream.chat.android.client.models

data class Message(val id: String = "", val cid: String = "", val text: String = "", val user: User = User())
