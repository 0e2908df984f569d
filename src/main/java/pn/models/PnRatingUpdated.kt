/*
 * Turns a rating-change push payload into a PushNotification and serializes it with hand-written
 * kotlinx.serialization serializers. Incoming data is decoded as Raw, whose source element wraps a
 * RatingObject. Raw.convert then flattens those fields into PnRatingUpdated, taking the timestamp
 * from the source action and the log-entry id, delta and total from the RatingObject. Each of the
 * three nested serializers reads its descriptor's elements by index, records the elements it has
 * seen in a bitmask, and raises a missing-field error before building the object.
 * PnRatingUpdatedSerializer, the class's declared serializer, is built from the flat-form
 * serializer and Raw's serializer.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package pn.models

import android.content.Context
import app.model.UserRatingUpdateReason
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Push notification about a rating change. It arrives as [Raw] and is converted into this class.
 */
@Serializable(with = PnRatingUpdated.PnRatingUpdatedSerializer::class)
class PnRatingUpdated(
    override val id: String,
    val title: String,
    val ratingLogEntryId: Long,
    val body: String,
    val tsCreated: Long,
    val delta: Int,
    val changeType: UserRatingUpdateReason,
    val total: Int,
    override val pushType: PushType = PushType.RatingUpdated
) : PushNotification {

    /**
     * The companion exposes the flat serializer under generatedSerializer so that
     * PnRatingUpdatedSerializer can be constructed from it, while the class annotation names
     * PnRatingUpdatedSerializer itself.
     */
    companion object {
        /**
         * Returns the singleton serializer object, not a new instance.
         */
        fun generatedSerializer() = PnRatingUpdatedSerializerObject

    }

    /**
     * Both text getters ignore the context and return the stored strings; after conversion, body
     * holds Raw.formattedBody.
     */
    override fun getBody(context: Context): String = body
    override fun getTitle(context: Context): String = title

    /**
     * Returns tsCreated unchanged, which convert copies from the source action's tsCreated.
     */
    override fun getTimestamp(context: Context) = tsCreated

    /**
     * Payload carried in Raw.source.data: id becomes ratingLogEntryId, value becomes delta and
     * rating becomes total. On the wire the changeType property is keyed as kind, per the
     * descriptor below.
     */
    @Serializable(with = RatingObject.Serializer::class)
    data class RatingObject(
        val id: Long,
        val value: Int,
        val changeType: UserRatingUpdateReason,
        val rating: Int
    ) {

        companion object {
        }

        object Serializer : GeneratedSerializer<RatingObject> {
            /**
             * Element order here defines the indices 0..3 that serialize and deserialize use. The
             * third element is named kind, so input must use that key, not changeType, for this
             * field.
             */
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("com.dorverix.client.pn.models.PnRatingUpdated.RatingObject") {
                        element("id", Long.serializer().descriptor)
                        element("value", Int.serializer().descriptor)
                        element("kind", UserRatingUpdateReason.serializer().descriptor)
                        element("rating", Int.serializer().descriptor)
                    }

            /**
             * Must follow the descriptor's order, so that entry i describes element i.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                Long.serializer(),
                Int.serializer(),
                UserRatingUpdateReason.serializer(),
                Int.serializer()
            )

            /**
             * Writes all four elements in descriptor order with no default skipping, so every
             * encoded RatingObject carries id, value, kind and rating.
             */
            override fun serialize(encoder: Encoder, value: RatingObject) {
                val compositeOutput = encoder.beginStructure(descriptor)
                compositeOutput.encodeLongElement(descriptor, 0, value.id)
                compositeOutput.encodeIntElement(descriptor, 1, value.value)
                compositeOutput.encodeSerializableElement(descriptor, 2, UserRatingUpdateReason.serializer(), value.changeType)
                compositeOutput.encodeIntElement(descriptor, 3, value.rating)

                compositeOutput.endStructure(descriptor)
            }

            /**
             * Decodes in either sequential or indexed mode, then checks that all four elements
             * were seen before building the object.
             */
            override fun deserialize(decoder: Decoder): RatingObject {
                val decoder = decoder.beginStructure(descriptor)

                // Bitmask of elements seen: bit i set means element i was decoded, e.g. 0x01 for
                // id and 0x08 for rating.
                var state = 0

                // Mutable holder for partly decoded values. The zero and null starting values are
                // placeholders only; the missing-field check keeps them from reaching the result.
                val result = object {
                    var id: Long = 0L
                    var value: Int = 0
                    var changeType: UserRatingUpdateReason? = null
                    var rating: Int = 0
                }

                // When the format reads elements strictly in descriptor order, all four are read
                // directly and every bit is marked present.
                if (decoder.decodeSequentially()) {
                    result.id = decoder.decodeLongElement(descriptor, 0)
                    result.value = decoder.decodeIntElement(descriptor, 1)
                    result.changeType =
                        decoder.decodeSerializableElement(descriptor, 2, UserRatingUpdateReason.serializer(), null)
                    result.rating = decoder.decodeIntElement(descriptor, 3)
                    state = 0x0f
                } else {
                    // Otherwise keys may arrive in any order or be missing, and the loop runs
                    // until the decoder reports DECODE_DONE.
                    loop@ while (true) {

                        // Any index outside 0..3 throws a SerializationException rather than being
                        // skipped.
                        when (val index = decoder.decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> {
                                state = state or 0x01
                                result.id = decoder.decodeLongElement(descriptor, index)
                                continue@loop
                            }
                            1 -> {
                                state = state or 0x02
                                result.value = decoder.decodeIntElement(descriptor, index)
                                continue@loop
                            }
                            2 -> {
                                state = state or 0x04
                                // The earlier value is passed in, so a repeated kind key is
                                // decoded with the previous result available. For repeated
                                // primitive keys the last value wins, and setting the bit again
                                // has no effect.
                                result.changeType =
                                    decoder.decodeSerializableElement(descriptor, index, UserRatingUpdateReason.serializer(), result.changeType)
                                continue@loop
                            }
                            3 -> {
                                state = state or 0x08
                                result.rating = decoder.decodeIntElement(descriptor, index)
                                continue@loop
                            }

                            else -> throw SerializationException("An unknown field for index $index")
                        }
                    }
                }

                // Closes the structure opened by beginStructure once the last element has been
                // read.
                decoder.endStructure(descriptor)

                // all four elements are required
                if (state and 0x0f != 0x0f) {
                    // Example: input with id, value and kind but no rating leaves state at 0x07.
                    // Since 0x07 and 0x0f is 0x07, not 0x0f, this throws, and the exception is
                    // built from the seen and required masks and the descriptor.
                    throwMissingFieldException(state, 0x0f, descriptor)
                }

                // Reached only with all four bits set, so changeType was assigned and the non-null
                // assertion holds.
                return RatingObject(
                    id = result.id,
                    value = result.value,
                    changeType = result.changeType!!,
                    rating = result.rating
                )
            }
        }
    }

    /**
     * Shape in which the notification is decoded: a numeric id, a title, a preformatted body, and
     * a PnSourceNoSubject wrapping a RatingObject. convert maps it to PnRatingUpdated.
     */
    @Serializable(with = Raw.Serializer::class)
    data class Raw(
        val id: Long,
        val title: String,
        val formattedBody: String,
        val source: PnSourceNoSubject<RatingObject>,
    ): Convertible<PnRatingUpdated> {
        companion object {
            /**
             * Only index 3 holds a serializer, the parameterized PnSourceNoSubject one built with
             * RatingObject's serializer. Indices 0..2 are null and are never read, because the
             * primitive elements use dedicated encode and decode calls.
             */
            private val _childSerializers: Array<KSerializer<out Any?>?> = arrayOf(
                null,
                null,
                null,
                PnSourceNoSubject.serializer(PnRatingUpdated.RatingObject.serializer()),
            )

            /**
             * Shared by Raw.Serializer's descriptor, childSerializers, serialize and deserialize,
             * so all four use the same source serializer instance.
             */
            fun getChildSerializers(): Array<KSerializer<out Any?>?> { return _childSerializers }

        }

        /**
         * Flattens Raw into the notification. The Long id becomes a decimal string (42 becomes
         * "42"), formattedBody becomes body, and source.data and source.action supply the rating
         * and timestamp fields. pushType is left at its RatingUpdated default.
         */
        override fun convert(): PnRatingUpdated = PnRatingUpdated(
            id = id.toString(),
            title = title,
            body = formattedBody,
            ratingLogEntryId = source.data.id,
            tsCreated = source.action.tsCreated,
            total = source.data.rating,
            delta = source.data.value,
            changeType = source.data.changeType
        )


        object Serializer : GeneratedSerializer<Raw> {
            // Element 3 takes its descriptor from the PnSourceNoSubject serializer, so the nested
            // source and RatingObject structure is part of this descriptor.
            override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("com.dorverix.client.pn.models.PnRatingUpdated.Raw") {
                        element("id", Long.serializer().descriptor)
                        element("title", String.serializer().descriptor)
                        element("formattedBody", String.serializer().descriptor)
                        element("source", getChildSerializers()[3]!!.descriptor)
                    }

            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                Long.serializer(),
                String.serializer(),
                String.serializer(),
                getChildSerializers()[3]!!
            )

            // The unchecked cast narrows the stored, loosely typed serializer to the exact source
            // type that encodeSerializableElement needs.
            @Suppress("UNCHECKED_CAST")
            override fun serialize(encoder: Encoder, value: Raw) {
                val compositeOutput = encoder.beginStructure(descriptor)
                val childSerializers = getChildSerializers()
                compositeOutput.encodeLongElement(descriptor, 0, value.id)
                compositeOutput.encodeStringElement(descriptor, 1, value.title)
                compositeOutput.encodeStringElement(descriptor, 2, value.formattedBody)
                compositeOutput.encodeSerializableElement(descriptor, 3, childSerializers[3]!! as KSerializer<PnSourceNoSubject<RatingObject>>, value.source)

                compositeOutput.endStructure(descriptor)
            }

            // Uses the same element order and bitmask scheme as
            // RatingObject.Serializer.deserialize, with the shared source serializer for element
            // 3.
            @Suppress("UNCHECKED_CAST")
            override fun deserialize(decoder: Decoder): Raw {
                val decoder = decoder.beginStructure(descriptor)
                val childSerializers = getChildSerializers()
                var state = 0

                val result = object {
                    var id: Long = 0L
                    var title: String? = null
                    var formattedBody: String? = null
                    var source: PnSourceNoSubject<RatingObject>? = null
                }

                if (decoder.decodeSequentially()) {
                    result.id = decoder.decodeLongElement(descriptor, 0)
                    result.title = decoder.decodeStringElement(descriptor, 1)
                    result.formattedBody = decoder.decodeStringElement(descriptor, 2)
                    result.source = decoder.decodeSerializableElement(descriptor, 3, childSerializers[3]!! as KSerializer<PnSourceNoSubject<RatingObject>>, null)
                    state = 0x0f
                } else {
                    loop@ while (true) {

                        when (val index = decoder.decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> {
                                state = state or 0x01
                                result.id = decoder.decodeLongElement(descriptor, index)
                                continue@loop
                            }
                            1 -> {
                                state = state or 0x02
                                result.title = decoder.decodeStringElement(descriptor, index)
                                continue@loop
                            }
                            2 -> {
                                state = state or 0x04
                                result.formattedBody = decoder.decodeStringElement(descriptor, index)
                                continue@loop
                            }
                            3 -> {
                                state = state or 0x08
                                // The nested deserializer is handed the current source, which
                                // matters only if the source key appears more than once.
                                result.source = decoder.decodeSerializableElement(descriptor, index, childSerializers[3]!! as KSerializer<PnSourceNoSubject<RatingObject>>, result.source)
                                continue@loop
                            }
                            else -> throw SerializationException("An unknown field for index $index")
                        }
                    }
                }

                decoder.endStructure(descriptor)

                // all four elements are required
                if (state and 0x0f != 0x0f) {
                    // A missing title, formattedBody or source throws here, before the non-null
                    // assertions below are reached.
                    throwMissingFieldException(state, 0x0f, descriptor)
                }

                return Raw(
                    id = result.id,
                    title = result.title!!,
                    formattedBody = result.formattedBody!!,
                    source = result.source!!,
                )
            }
        }
    }


    /**
     * Serializer for the flattened notification with nine elements. pushType is the only optional
     * one: it is omitted when it holds the default and restored to RatingUpdated when absent.
     */
    object PnRatingUpdatedSerializerObject: GeneratedSerializer<PnRatingUpdated> {

        /**
         * Element indices 0..8 here match the bit positions in deserialize: bit i is 1 shl i, so
         * pushType at index 8 is 0x100.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.dorverix.client.pn.models.PnRatingUpdated") {
                    element("id", String.serializer().descriptor)
                    element("title", String.serializer().descriptor)
                    element("ratingLogEntryId", Long.serializer().descriptor)
                    element("body", String.serializer().descriptor)
                    element("tsCreated", Long.serializer().descriptor)
                    element("delta", Int.serializer().descriptor)
                    element("changeType", UserRatingUpdateReason.serializer().descriptor)
                    element("total", Int.serializer().descriptor)
                    element("pushType", PushType.serializer().descriptor, isOptional = true)
                }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            String.serializer(),
            Long.serializer(),
            Int.serializer(),
            UserRatingUpdateReason.serializer(),
            Int.serializer(),
            PushType.serializer()
        )

        /**
         * Writes the eight required elements unconditionally, in descriptor order.
         */
        override fun serialize(encoder: Encoder, value: PnRatingUpdated) {
            val compositeOutput = encoder.beginStructure(descriptor)
            compositeOutput.encodeStringElement(descriptor, 0, value.id)
            compositeOutput.encodeStringElement(descriptor, 1, value.title)
            compositeOutput.encodeLongElement(descriptor, 2, value.ratingLogEntryId)
            compositeOutput.encodeStringElement(descriptor, 3, value.body)
            compositeOutput.encodeLongElement(descriptor, 4, value.tsCreated)
            compositeOutput.encodeIntElement(descriptor, 5, value.delta)
            compositeOutput.encodeSerializableElement(descriptor, 6, UserRatingUpdateReason.serializer(), value.changeType)
            compositeOutput.encodeIntElement(descriptor, 7, value.total)
            // pushType is written only if the format asks for defaults or the value differs from
            // RatingUpdated. With the default value and a format that skips defaults, the output
            // has no pushType key.
            if (compositeOutput.shouldEncodeElementDefault(descriptor, 8) || value.pushType != PushType.RatingUpdated) {
                compositeOutput.encodeSerializableElement(descriptor, 8, PushType.serializer(), value.pushType)
            }

            compositeOutput.endStructure(descriptor)
        }

        /**
         * Same sequential-or-indexed decoding as the nested serializers, extended to nine
         * elements. Here the when branches need no continue, because nothing follows the when
         * inside the loop.
         */
        override fun deserialize(decoder: Decoder): PnRatingUpdated {
            val decoder = decoder.beginStructure(descriptor)
            var state = 0

            val result = object {
                var id: String? = null
                var title: String? = null
                var ratingLogEntryId: Long = 0L
                var body: String? = null
                var tsCreated: Long = 0L
                var delta: Int = 0
                var changeType: UserRatingUpdateReason? = null
                var total: Int = 0
                // Stays null when the key is absent, and the return substitutes RatingUpdated in
                // that case.
                var pushType: PushType? = null
            }

            if (decoder.decodeSequentially()) {
                result.id = decoder.decodeStringElement(descriptor, 0)
                result.title = decoder.decodeStringElement(descriptor, 1)
                result.ratingLogEntryId = decoder.decodeLongElement(descriptor, 2)
                result.body = decoder.decodeStringElement(descriptor, 3)
                result.tsCreated = decoder.decodeLongElement(descriptor, 4)
                result.delta = decoder.decodeIntElement(descriptor, 5)
                result.changeType = decoder.decodeSerializableElement(descriptor, 6, UserRatingUpdateReason.serializer(), null)
                result.total = decoder.decodeIntElement(descriptor, 7)
                result.pushType = decoder.decodeSerializableElement(descriptor, 8, PushType.serializer(), null)
                // 0x1ff sets all nine bits, 0 through 8, so in sequential mode pushType counts as
                // present.
                state = 0x1ff
            } else {
                loop@ while (true) {
                    // Unknown indices throw. A repeated key sets its bit again and overwrites the
                    // earlier value for the primitive elements.
                    when (val index = decoder.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            state = state or 0x01
                            result.id = decoder.decodeStringElement(descriptor, index)
                        }
                        1 -> {
                            state = state or 0x02
                            result.title = decoder.decodeStringElement(descriptor, index)
                        }
                        2 -> {
                            state = state or 0x04
                            result.ratingLogEntryId = decoder.decodeLongElement(descriptor, index)
                        }
                        3 -> {
                            state = state or 0x08
                            result.body = decoder.decodeStringElement(descriptor, index)
                        }
                        4 -> {
                            state = state or 0x10
                            result.tsCreated = decoder.decodeLongElement(descriptor, index)
                        }
                        5 -> {
                            state = state or 0x20
                            result.delta = decoder.decodeIntElement(descriptor, index)
                        }
                        6 -> {
                            state = state or 0x40
                            result.changeType = decoder.decodeSerializableElement(descriptor, index, UserRatingUpdateReason.serializer(), result.changeType)
                        }
                        7 -> {
                            state = state or 0x80
                            result.total = decoder.decodeIntElement(descriptor, index)
                        }
                        8 -> {
                            state = state or 0x100
                            result.pushType = decoder.decodeSerializableElement(descriptor, index, PushType.serializer(), result.pushType)
                        }

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }

            decoder.endStructure(descriptor)

            // the first eight elements are required, pushType is optional
            if (state and 0xff != 0xff) {
                // Only the low eight bits are checked. Example: a payload missing total but
                // carrying pushType gives 0x17f; 0x17f and 0xff is 0x7f, not 0xff, so it throws.
                throwMissingFieldException(state, 0xff, descriptor)
            }

            // pushType falls back to RatingUpdated when bit 0x100 is clear. When the bit is set,
            // the decoded value is used as is, even if it is a different PushType.
            return PnRatingUpdated(
                id = result.id!!,
                title = result.title!!,
                ratingLogEntryId = result.ratingLogEntryId,
                body = result.body!!,
                tsCreated = result.tsCreated,
                delta = result.delta,
                changeType = result.changeType!!,
                total = result.total,
                pushType = if (state and 0x100 == 0) PushType.RatingUpdated else result.pushType!!
            )
        }
    }

    object PnRatingUpdatedSerializer :
        BaseSerializer(PnRatingUpdated.generatedSerializer(), Raw.serializer())
}
