/*
 * Lists the states of a user subscription, each tied to an integer code grouped by hundreds (100s,
 * 200s, 300s and 400). Serializer writes a code with encodeInt, and deserialize turns the integer
 * back into an entry through fromCode.
 */
package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/* State of a user subscription, serialized as its integer code */
@Serializable(with = UserSubscriptionState.Serializer::class)
enum class UserSubscriptionState(val code: Int) {
    New(100),

    Sent(101),

    Read(102),

    Accepted(200),

    Rejected(201),
    Postponed(202),
    Baned(203),
    Redirected(204),

    Cancelled(300),

    Revised(301),

    Edited(302),

    Deleted(400),
    ;
    companion object {
        /**
         * The map is built once, keyed by each entry's code, and a repeated code would keep only
         * the last entry.
         */
        private val codeMap = entries.associateBy(UserSubscriptionState::code)
        /**
         * Codes missing from the table, such as 103 or 205, throw RuntimeException instead of
         * yielding null, so decoding them fails.
         */
        fun fromCode(code: Int) = codeMap[code] ?: throw RuntimeException("Unsupported rating change type (kind): $code")
    }

    object Serializer : KSerializer<UserSubscriptionState> {

        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("UserSubscriptionState", PrimitiveKind.INT)

        override fun serialize(encoder: Encoder, value: UserSubscriptionState) {
            encoder.encodeInt(value.code)
        }

        /**
         * The decoded integer must match one of the twelve listed codes.
         */
        override fun deserialize(decoder: Decoder): UserSubscriptionState =
            UserSubscriptionState.fromCode(decoder.decodeInt())
    }
}
