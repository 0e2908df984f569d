// Stand-in for the Stream chat SDK's channel Member model (not served).
package io.getstream.chat.android.client.models

data class Member(val user: User)
