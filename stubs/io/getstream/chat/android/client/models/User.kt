// Stand-in for the Stream chat SDK's User model (not served).
package io.getstream.chat.android.client.models

data class User(val id: String = "", val name: String = "", val image: String = "")
