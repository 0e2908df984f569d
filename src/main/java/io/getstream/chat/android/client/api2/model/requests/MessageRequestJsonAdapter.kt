/*
 * Reads and writes MessageRequest as a JSON object with a single "message" key, delegating the
 * nested value to the UpstreamMessageDto adapter supplied by Moshi. fromJson skips any other names
 * and requires message to be present and non-null. toJson rejects a null request and always writes
 * the key.
 */
package io.getstream.chat.android.client.api2.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.getstream.chat.android.client.api2.model.dto.UpstreamMessageDto

internal class MessageRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message"
    )

    private val upstreamMessageDtoAdapter: JsonAdapter<UpstreamMessageDto> = moshi.adapter(
        UpstreamMessageDto::class.java,
        emptySet(),
        "message"
    )

    /**
     * The 36 is a capacity hint equal to the length of "GeneratedJsonAdapter(MessageRequest)": 21
     * + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MessageRequest").append(')')
    }

    /**
     * A JSON null for message fails inside the loop with unexpectedNull, while an object lacking
     * the key fails after the loop with missingProperty.
     */
    override fun fromJson(reader: JsonReader): MessageRequest {
        var message: UpstreamMessageDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message = upstreamMessageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader
                    )
                }
                -1 -> {
                    // Both calls are needed: skipName discards the unmatched key and skipValue
                    // discards its whole value, including nested objects, so the reader is left at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageRequest(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MessageRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        upstreamMessageDtoAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
