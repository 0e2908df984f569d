/*
 * Converts a LocalDateTime to and from an instant string, reading the device's current zone on
 * each call rather than storing one.
 */
package app.chat.models

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Serialized as an instant string, converted using the system default time zone.
internal object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlinx.datetime.LocalDateTime", PrimitiveKind.STRING)

    /**
     * A malformed string throws from parse; an instant at 00:00Z reads as 03:00 on a device at
     * UTC+3.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime =
        kotlinx.datetime.Instant.parse(decoder.decodeString()).toLocalDateTime(TimeZone.currentSystemDefault())

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // Encoding reverses the conversion, so a value read under one zone and written under
        // another shifts by the difference in offsets.
        encoder.encodeString(value.toInstant(TimeZone.currentSystemDefault()).toString())
    }
}
