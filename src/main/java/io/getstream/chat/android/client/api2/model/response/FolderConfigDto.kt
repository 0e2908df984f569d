/*
 * Carries a folder's numeric id, its system flag and its alias as one JSON-mapped value.
 */
package io.getstream.chat.android.client.api2.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FolderConfigDto(
    val id: Int,
    val system: Boolean,
    val alias: String,
)
