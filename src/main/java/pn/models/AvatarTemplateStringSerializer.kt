/*
 * Reads avatar template strings as plain strings with every IMAGE_SIZE placeholder replaced by
 * large, and writes them back unchanged, so decoding then encoding does not restore the
 * placeholder.
 */
package pn.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AvatarTemplateStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("AvatarTemplateString", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String  {
        // For example, x/IMAGE_SIZE.png decodes to x/large.png.
        return decoder.decodeString()
            .replace("IMAGE_SIZE", "large")
    }

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }
}
