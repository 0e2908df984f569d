/*
 * Defines event categories, each pairing a string tag with a color, title ids and an icon. The
 * private constructor means the only instances are DEFAULT and the entries in BY_TAG. fromTag
 * turns a tag into its instance and falls back to DEFAULT when the tag is null or unknown. The
 * nested serializer relies on fromTag, so a category is written and read as its bare tag string.
 */
package app.invitor

import androidx.compose.ui.graphics.Color
import app.network.ChatIcons
import app.network.ChatStrings
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Equality is by reference, since equals is not overridden; other code gets instances only through
 * DEFAULT, BY_TAG or fromTag.
 */
@Serializable(with = EventCategory.EventCategorySerializer::class)
class EventCategory private constructor(
    val tag: String,
    val color: Color,
    val titleRes: Int,
    val titleForEventFormRes: Int,
    val imageRes: Int,
) {

    /**
     * Yields only the tag, so logs and string templates show e.g. "cinema".
     */
    override fun toString(): String = tag

    companion object {
        /**
         * Returned by fromTag whenever the tag is null or has no key in BY_TAG.
         */
        val DEFAULT = EventCategory(
            "bigcompany", Color(0xFF0091FF),
            ChatStrings.eatTitle,
            ChatStrings.eatTitleForEventForm,
            ChatIcons.bigcompany
        )

        /**
         * Each key repeats its entry's tag, so BY_TAG[c.tag] gives back c for every entry; each
         * color is a 0xAARRGGBB value passed to Compose's Color.
         */
        val BY_TAG: HashMap<String, EventCategory> = hashMapOf(
            "cinema" to EventCategory(
                "cinema", Color(0xFF0091FF),
                ChatStrings.cinemaTitle, ChatStrings.cinemaTitleForEventForm,
                ChatIcons.cinema
            ),
            "travel" to EventCategory(
                "travel",
                Color(0xFF6236FF), ChatStrings.travelTitle, ChatStrings.travelTitleForEventForm, ChatIcons.travel
            ),
            "active" to EventCategory(
                "active",
                Color(0xFF2EDB59), ChatStrings.activeTitle, ChatStrings.activeTitleForEventForm, ChatIcons.active
            ),
            "bigcompany" to EventCategory(
                "bigcompany",
                Color(0xFF2EDB59), ChatStrings.bigcompanyTitle, ChatStrings.bigcompanyTitleForEventForm, ChatIcons.bigcompany
            ),
            "concert" to EventCategory(
                "concert",
                Color(0xFF2EDB59), ChatStrings.concertTitle, ChatStrings.concertTitleForEventForm, ChatIcons.concert
            ),
            "education" to EventCategory(
                "education",
                Color(0xFFF9C20E), ChatStrings.educationTitle, ChatStrings.educationTitleForEventForm, ChatIcons.education
            ),
            "culture" to EventCategory(
                "culture",
                Color(0xFFF9C20E), ChatStrings.cultureTitle, ChatStrings.cultureTitleForEventForm, ChatIcons.culture
            ),
            "onlygirl" to EventCategory(
                "onlygirl",
                Color(0xFFFF3B30), ChatStrings.onlygirlTitle, ChatStrings.onlygirlTitleForEventForm, ChatIcons.onlygirl
            ),
            "eat" to EventCategory(
                "eat",
                Color(0xFF0091FF), ChatStrings.eatTitle, ChatStrings.eatTitleForEventForm, ChatIcons.eat
            ),
            "party" to EventCategory(
                "party",
                Color(0xFF6236FF), ChatStrings.partyTitle, ChatStrings.partyTitleForEventForm, ChatIcons.party
            ),
            "families" to EventCategory(
                "families",
                Color(0xFF2EDB59), ChatStrings.familiesTitle, ChatStrings.familiesTitleForEventForm, ChatIcons.families
            ),
            "videogame" to EventCategory(
                "videogame",
                Color(0xFFFF3B30), ChatStrings.videogameTitle, ChatStrings.videogameTitleForEventForm, ChatIcons.videogame
            ),
            "quiz" to EventCategory(
                "quiz",
                Color(0xFFFF3B30), ChatStrings.quizTitle, ChatStrings.quizTitleForEventForm, ChatIcons.quiz
            ),
            "networking" to EventCategory(
                "networking",
                Color(0xFFF9C20E), ChatStrings.networkingTitle, ChatStrings.networkingTitleForEventForm, ChatIcons.networking
            ),
            "imhere" to EventCategory(
                "imhere",
                Color(0xFFFFA118), ChatStrings.imhereTitle, ChatStrings.imhereTitle, ChatIcons.imhere
            ),
        )

        /**
         * Example: "quiz" returns the quiz entry; null skips the lookup through the safe call, and
         * "Quiz" misses because keys are case-sensitive, so both of those give DEFAULT.
         */
        fun fromTag(tag: String?): EventCategory
            = tag?.let { BY_TAG.get(it) } ?: DEFAULT
    }

    /**
     * Encodes a category as one string rather than a structure of its five fields; the color and
     * ids are rebuilt from the tag on decode.
     */
    object EventCategorySerializer : KSerializer<EventCategory> {
        /**
         * The descriptor name is the class's canonical Java name; the literal is used only if
         * canonicalName is null.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
            EventCategory::class.java.canonicalName ?: "InvitorTypeTag", PrimitiveKind.STRING
        )

        /**
         * An unknown tag does not fail decoding here; it becomes DEFAULT.
         */
        override fun deserialize(decoder: Decoder) =
            fromTag(decoder.decodeString())

        /**
         * Writes only the tag, which deserialize maps back to the same instance for every BY_TAG
         * entry.
         */
        override fun serialize(encoder: Encoder, value: EventCategory) {
            encoder.encodeString(value.tag)
        }
    }
}
