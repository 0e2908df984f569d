package app.chat.models

import io.getstream.chat.android.client.models.Message

/** A message the user picked to quote. */
class MessageSelectedEvent(val message: Message)
