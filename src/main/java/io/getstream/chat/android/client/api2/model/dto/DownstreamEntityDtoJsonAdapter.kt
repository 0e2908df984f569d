/*
 * Converts DownstreamEntityDto to and from JSON objects with Moshi, handing each field to a
 * per-type adapter taken from the Moshi instance at construction. fromJson walks the object once,
 * matching each name to a slot in options, and keeps a bitmask of which defaulted parameters were
 * present. When all of them were seen it calls the constructor directly; otherwise it calls the
 * Kotlin default-argument constructor, found by reflection and cached in constructorRef. toJson
 * writes all fourteen names in a fixed order, and fromJson skips unknown names.
 */
package io.getstream.chat.android.client.api2.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

internal class DownstreamEntityDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DownstreamEntityDto>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson are keyed by
     * those positions, so reordering or inserting a name here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "entity_type",
        "id",
        "image",
        "name",
        "owner_id",
        "owner_image",
        "type_by_tags",
        "country_code",
        "inactive",
        "own_capabilities",
        "last_message_by_user_at",
        "membership_approval_required",
        "visibility",
        "complaint_status"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "entity_type"
    )

    /**
     * This single adapter is shared by image, name, owner_id, owner_image, type_by_tags and
     * country_code.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "image"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "inactive"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "own_capabilities"
    )

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "last_message_by_user_at"
    )

    /**
     * The boxed Boolean type lets membership_approval_required hold null, unlike inactive, which
     * goes through booleanAdapter and must be non-null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "membership_approval_required"
    )

    /**
     * Shared by visibility and complaint_status.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "visibility"
    )

    @Volatile
    private var constructorRef: Constructor<DownstreamEntityDto>? = null

    /**
     * The 41 is a capacity hint equal to the length of
     * "GeneratedJsonAdapter(DownstreamEntityDto)": 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("DownstreamEntityDto").append(')')
    }

    /**
     * entity_type and id fail with unexpectedNull on a JSON null and with missingProperty when
     * absent. inactive and own_capabilities fail on null but fall back to their defaults when
     * absent. Every other field accepts null.
     */
    override fun fromJson(reader: JsonReader): DownstreamEntityDto {
        var entityType: String? = null
        var id: String? = null
        var image: String? = null
        var name: String? = null
        var ownerId: String? = null
        var ownerImage: String? = null
        var typeByTags: String? = null
        var countryCode: String? = null
        // The false is only a placeholder: if inactive is absent, its mask bit stays set and the
        // default-argument constructor supplies the declared default instead.
        var inactive: Boolean? = false
        var ownCapabilities: List<String>? = null
        var lastMessageByUserAt: Date? = null
        var membershipApprovalRequired: Boolean? = null
        var visibility: Int? = null
        var complaintStatus: Int? = null

        // Each cleared bit marks a defaulted parameter that was present in the JSON.
        var mask = -1
        // mask starts as -1, with all 32 bits set. Bit n belongs to constructor parameter n in
        // declaration order; for example, inactive is parameter 8, so its branch clears 0x100.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entity_type", "entity_type", reader
                    )
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    ownerId = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    ownerImage = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    typeByTags = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    inactive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "inactive", "inactive", reader
                    )
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    ownCapabilities = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "own_capabilities", "own_capabilities", reader
                    )
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    lastMessageByUserAt = nullableDateAdapter.fromJson(reader)
                }
                11 -> {
                    membershipApprovalRequired = nullableBooleanAdapter.fromJson(reader)
                    // last_message_by_user_at (bit 10) clears nothing. This branch clears bit 11
                    // even when the JSON value is null, because the bit records presence, not
                    // non-nullness.
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    visibility = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    complaintStatus = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc4ff is -1 with bits 8, 9, 11, 12 and 13 cleared, meaning every tracked field was
        // present; bits 0–7 and 10 are never cleared. If only visibility were missing, mask would
        // be 0xffffd4ff and the reflective path would run.
        if (mask == 0xffffc4ff.toInt()) {
            // On this path, inactive!! and the cast of ownCapabilities hold because their cleared
            // bits prove that their branches stored non-null values; entity_type and id are still
            // checked for absence.
            return DownstreamEntityDto(
                entity_type = entityType ?: throw Util.missingProperty(
                    "entity_type", "entity_type", reader
                ),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                image = image,
                name = name,
                owner_id = ownerId,
                owner_image = ownerImage,
                type_by_tags = typeByTags,
                country_code = countryCode,
                inactive = inactive!!,
                own_capabilities = ownCapabilities as List<String>,
                last_message_by_user_at = lastMessageByUserAt,
                membership_approval_required = membershipApprovalRequired,
                visibility = visibility,
                complaint_status = complaintStatus
            )
        } else {
            // The parameter types mirror the fourteen properties in order, followed by an int for
            // the mask and the marker type that identifies Kotlin's synthetic default-argument
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: DownstreamEntityDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Date::class.java,
                java.lang.Boolean::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // For tracked parameters whose bit is still set, such as a null ownCapabilities, the
            // passed value is replaced by the declared default. The trailing null fills the marker
            // slot.
            return localConstructor.newInstance(
                entityType ?: throw Util.missingProperty(
                    "entity_type", "entity_type", reader
                ),
                id ?: throw Util.missingProperty("id", "id", reader),
                image,
                name,
                ownerId,
                ownerImage,
                typeByTags,
                countryCode,
                inactive,
                ownCapabilities,
                lastMessageByUserAt,
                membershipApprovalRequired,
                visibility,
                complaintStatus,
                mask,
                null
            )
        }
    }

    /**
     * Only non-null values are accepted; a null throws, so callers that need to write nulls must
     * wrap the adapter with nullSafe(). Each property is written in the same order as options,
     * with optional values going through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: DownstreamEntityDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_type")
        stringAdapter.toJson(writer, value_.entity_type)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("owner_id")
        nullableStringAdapter.toJson(writer, value_.owner_id)

        writer.name("owner_image")
        nullableStringAdapter.toJson(writer, value_.owner_image)

        writer.name("type_by_tags")
        nullableStringAdapter.toJson(writer, value_.type_by_tags)

        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value_.country_code)

        writer.name("inactive")
        booleanAdapter.toJson(writer, value_.inactive)

        writer.name("own_capabilities")
        listOfStringAdapter.toJson(writer, value_.own_capabilities)

        writer.name("last_message_by_user_at")
        nullableDateAdapter.toJson(writer, value_.last_message_by_user_at)

        writer.name("membership_approval_required")
        nullableBooleanAdapter.toJson(writer, value_.membership_approval_required)

        writer.name("visibility")
        nullableIntAdapter.toJson(writer, value_.visibility)

        writer.name("complaint_status")
        nullableIntAdapter.toJson(writer, value_.complaint_status)

        writer.endObject()
    }
}
