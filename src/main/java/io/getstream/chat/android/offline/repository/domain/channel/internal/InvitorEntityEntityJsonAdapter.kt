/*
 * Converts InvitorEntityEntity to and from JSON with direct Moshi calls, one JSON property per
 * constructor parameter. The per-type adapters are fetched from Moshi once, at construction, and
 * both directions reuse them. fromJson collects each property into a local variable and tracks in
 * a bit mask which defaulted parameters appeared. It then calls either the primary constructor or,
 * when some were absent, the Kotlin defaults constructor, which is looked up by reflection and
 * cached. toJson writes all eleven properties in a fixed order.
 */
package io.getstream.chat.android.offline.repository.domain.channel.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class InvitorEntityEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InvitorEntityEntity>() {
    /**
     * The position of each name in this list is the index selectName returns in fromJson, so this
     * order must match the when branches 0 to 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entityType",
            "entityId", "image", "name", "owner", "countryCode", "typeTag", "ownCapabilities",
            "membershipApprovalRequired", "visibility", "complaintStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "entityType")

    /**
     * javaPrimitiveType asks for a non-null int adapter, while nullableIntegerAdapter below uses
     * javaObjectType so that visibility and complaintStatus may be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "entityId")

    /**
     * One adapter instance serves every property of its type; this one handles image, name,
     * countryCode and typeTag.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image")

    /**
     * owner is itself an InvitorEntityEntity, so this asks Moshi for an adapter of the same class.
     */
    private val ownerAdapter: JsonAdapter<InvitorEntityEntity?> =
            moshi.adapter(InvitorEntityEntity::class.java, emptySet(), "owner")

    private val setOfStringAdapter: JsonAdapter<Set<String>> =
            moshi.adapter(Types.newParameterizedType(MutableSet::class.java, String::class.java),
            emptySet(), "ownCapabilities")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "membershipApprovalRequired")

    private val nullableIntegerAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "visibility")

    @Volatile
    private var constructorRef: Constructor<InvitorEntityEntity>? = null

    /**
     * The capacity 41 equals the length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("InvitorEntityEntity").append(')') }

    public override fun fromJson(reader: JsonReader): InvitorEntityEntity {
        var entityType: String? = null
        var entityId: Int? = null
        var image: String? = null
        var name: String? = null
        var owner: InvitorEntityEntity? = null
        var countryCode: String? = null
        var typeTag: String? = null
        var ownCapabilities: Set<String>? = null
        var membershipApprovalRequired: Boolean? = null
        var visibility: Int? = null
        var complaintStatus: Int? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1
        // mask0 starts at -1 with every bit set, so every defaulted parameter uses its default
        // until its property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 for an unlisted name. A repeated
            // name overwrites the earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                // Required properties clear no mask bit. A JSON null throws unexpectedNull here,
                // and an absent property is caught later by missingProperty.
                0 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
                        "entityType", reader)
                1 -> entityId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
                        "entityId", reader)
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    owner = ownerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    countryCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    typeTag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    // ownCapabilities has a default but a non-null type. An explicit null throws,
                    // while leaving the property out keeps the empty-set default.
                    ownCapabilities = setOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ownCapabilities", "ownCapabilities", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // An explicit null is stored as null rather than the false default, because
                    // the bit is cleared whenever the name appears.
                    membershipApprovalRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    visibility = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    complaintStatus = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 2 to 10 belong to the nine defaulted parameters, so when all of them appear mask0
        // is 0xfffff803. If only image is missing, bit 2 stays set, mask0 is 0xfffff807, and the
        // else branch runs. In this branch the cast of ownCapabilities holds because bit 7 is
        // cleared only after a non-null set was stored.
        if (mask0 == 0xfffff803.toInt()) {
            // All defaulted parameters are present, so the primary constructor is used directly.
            return InvitorEntityEntity(
                entityType = entityType ?: throw Util.missingProperty("entityType",
                        "entityType", reader),
                entityId = entityId ?: throw Util.missingProperty("entityId", "entityId",
                        reader),
                image = image,
                name = name,
                owner = owner,
                countryCode = countryCode,
                typeTag = typeTag,
                ownCapabilities = ownCapabilities as Set<String>,
                membershipApprovalRequired = membershipApprovalRequired,
                visibility = visibility,
                complaintStatus = complaintStatus
            )
        } else {
            // Otherwise the synthetic defaults constructor fills in the missing values.
            val localConstructor: Constructor<InvitorEntityEntity> = this.constructorRef
                    ?: InvitorEntityEntity::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        InvitorEntityEntity::class.java,
                        String::class.java,
                        String::class.java,
                        Set::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The defaults constructor takes the eleven values, then the mask, then a marker
            // passed as null. For each parameter whose bit is still set, Kotlin ignores the passed
            // value and uses the declared default, such as an empty set for ownCapabilities.
            return localConstructor.newInstance(
                entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
                entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
                image,
                name,
                owner,
                countryCode,
                typeTag,
                ownCapabilities,
                membershipApprovalRequired,
                visibility,
                complaintStatus,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, defaulted ones included, under the same names fromJson reads. A null
     * entity is rejected rather than written as JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: InvitorEntityEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityType")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("entityId")
        intAdapter.toJson(writer, value_.entityId)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("owner")
        // A nested owner is written by the adapter Moshi returned for InvitorEntityEntity.
        ownerAdapter.toJson(writer, value_.owner)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, value_.countryCode)
        writer.name("typeTag")
        nullableStringAdapter.toJson(writer, value_.typeTag)
        writer.name("ownCapabilities")
        setOfStringAdapter.toJson(writer, value_.ownCapabilities)
        writer.name("membershipApprovalRequired")
        nullableBooleanAdapter.toJson(writer, value_.membershipApprovalRequired)
        writer.name("visibility")
        nullableIntegerAdapter.toJson(writer, value_.visibility)
        writer.name("complaintStatus")
        nullableIntegerAdapter.toJson(writer, value_.complaintStatus)
        writer.endObject()
    }
}
