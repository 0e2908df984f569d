// Stand-in for the Stream chat SDK's ChatError (not served): why a call failed.
package io.getstream.chat.android.client.errors

data class ChatError(val message: String?)
