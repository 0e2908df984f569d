// Stand-in for the Stream chat SDK's content helpers (not served).
@file:JvmName("ContentUtils")

package io.getstream.chat.android.client.models

/** The first letters of the channel name's first two words, upper case. */
val Channel.initials: String
    get() = name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
