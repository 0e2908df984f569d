// Stand-in for the Stream chat SDK's cid helpers (not served): a cid is "type:id".
package io.getstream.chat.android.client.utils

/** Splits "type:id"; throws IllegalStateException for a cid without both parts. */
fun String.cidToTypeAndId(): Pair<String, String> {
    val type = substringBefore(':', "")
    val id = substringAfter(':', "")
    check(type.isNotEmpty() && id.isNotEmpty()) { "Malformed cid \"$this\": type:id expected" }
    return type to id
}

fun cidOf(typeAndId: Pair<String, String>) = "${typeAndId.first}:${typeAndId.second}"
