/*
 * Encodes an EntityType as its plain server-name string and decodes strings back through the name
 * lookup.
 */
package app.chat.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object EntityTypeSerializer : KSerializer<EntityType> {
    /**
     * Declaring a primitive string kind makes formats such as JSON emit a bare string, not an
     * object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.dorverix.client.chat.models.EntityType", PrimitiveKind.STRING)

    /**
     * Unrecognized strings become Unknown, so decoding never fails on the value itself.
     */
    override fun deserialize(decoder: Decoder): EntityType = EntityType.fromServerName(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: EntityType,
    ) {
        // toString returns the server name, which makes encoding the inverse of the lookup used
        // when decoding.
        encoder.encodeString(value.toString())
    }
}
