// Stand-in for the Stream chat SDK's compose image-preview result (not served): what the user chose
// to do with a previewed message.
package io.getstream.chat.android.compose.state.imagepreview

enum class MessageAction { QUOTE, SHOW_IN_CHAT }

class MessageActionResult(val messageId: String, val action: MessageAction)
