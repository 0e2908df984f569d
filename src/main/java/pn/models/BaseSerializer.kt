/*
 * Writes a push notification with the subclass's own serializer but reads it in two steps: JSON is
 * decoded into a raw object, which is then converted into the notification. Only JSON decoders are
 * accepted when reading.
 */
package pn.models

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import network.JsonFormat

/**
 * dataSerializer must handle the concrete PushNotification type, and rawSerializer must produce a
 * Convertible whose convert() yields a PushNotification.
 */
public abstract class BaseSerializer(
    private val dataSerializer: KSerializer<*>, private val rawSerializer: KSerializer<*>,
) : KSerializer<PushNotification> {
    override fun serialize(encoder: Encoder, value: PushNotification) {
        @Suppress("UNCHECKED_CAST")
        encoder.encodeSerializableValue(
            this.dataSerializer as KSerializer<PushNotification>, value,
        )
    }

    override fun deserialize(decoder: Decoder): PushNotification =
        if (decoder is JsonDecoder) {
            @Suppress("UNCHECKED_CAST")
            val ser = this.rawSerializer as DeserializationStrategy<Any?>
            val ele = decoder.decodeJsonElement()
            // The element is decoded again with JsonFormat.instance, so that instance's settings
            // apply, not the calling decoder's.
            val dto = JsonFormat.instance.decodeFromJsonElement(ser, ele)
            // A null conversion result is reported as a parse error rather than returned.
            val cvt = (dto as Convertible<*>).convert() as PushNotification?
            if (cvt != null) cvt else throw SerializationException("Error parsing push notification")
        } else {
            throw SerializationException("Error parsing push notification")
        }

    /**
     * The descriptor comes from dataSerializer, so it describes the written shape, not the raw
     * input shape.
     */
    override val descriptor: SerialDescriptor = this.dataSerializer.descriptor
}
