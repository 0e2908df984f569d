/*
 * Lists the reasons a user rating can change, each tied to a fixed integer code. Serializer writes
 * a value with encodeInt and reads it back through fromCode, so the code table must stay stable
 * for stored data to decode.
 */
package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/* Reason of a user rating update, serialized as its integer code */
@Serializable(with = UserRatingUpdateReason.Serializer::class)
enum class UserRatingUpdateReason(val code: Int) {
    Initial(1),

    Correction(2),

    Complain(3),

    OnlineStreakInitial(4),

    OnlineStreak(5),

    OfflineStreak(6),

    ContentLike(7),

    ContentDislike(8),
    ;

    companion object {
        /**
         * associateBy keeps the last entry for a repeated code, so a value round-trips only while
         * its code is unique, as 1 through 8 are.
         */
        private val codeMap = entries.associateBy { it.code }
        /**
         * An unknown code such as 9 throws RuntimeException rather than returning null, which
         * makes deserialization fail.
         */
        fun fromCode(code: Int) = codeMap[code]
            ?: throw RuntimeException("Unsupported rating change type (kind): $code")
    }

    object Serializer : KSerializer<UserRatingUpdateReason> {

        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("UserRatingUpdateReason", PrimitiveKind.INT)

        override fun serialize(encoder: Encoder, value: UserRatingUpdateReason) {
            encoder.encodeInt(value.code)
        }

        /**
         * Decoding is the inverse of serialize, and it goes through the same fromCode lookup and
         * its exception on unknown input.
         */
        override fun deserialize(decoder: Decoder): UserRatingUpdateReason =
            UserRatingUpdateReason.fromCode(decoder.decodeInt())
    }
}
