/*
 * Wraps an outgoing message DTO under a single "message" property, with Moshi generating its JSON
 * adapter.
 */
package io.getstream.chat.android.client.api2.model.requests

import com.squareup.moshi.JsonClass
import io.getstream.chat.android.client.api2.model.dto.UpstreamMessageDto

@JsonClass(generateAdapter = true)
internal data class MessageRequest(
    val message: UpstreamMessageDto,
)
