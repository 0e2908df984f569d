package com.dorverix.client.chat.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/**
 * Defines the predefined user roles that can exist in a channel.
 */
enum class ChannelRole(private val roleName: String) {
    /** The user is the owner of the channel. */
    Owner("owner"),

    /** The user has not joined the channel */
    Guest("guest"),

    /** The user is a member of the channel */
    ChannelMember("channel_member");

    ///////////////////////////////////////////////////////////////////////////
    // PUBLIC API
    ///////////////////////////////////////////////////////////////////////////

    fun getRoleName(): String = roleName

    /**
     * Returns the wire name, so interpolation yields "channel_member" rather than "ChannelMember".
     */
    override fun toString(): String = roleName

    companion object {
        /**
         * Converts a string role name to a ChannelRole enum value.
         * Note: Returns the default "Guest" role for unknown role names.
         */
        fun findByName(name: String): ChannelRole {
            // Matching ignores case, so "OWNER" maps to Owner. Any unmatched name becomes Guest,
            // and the result is never null.
            return ChannelRole.entries
                .firstOrNull {
                    it.getRoleName().equals(name, ignoreCase = true)
                } ?: Guest
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // JSON SERIALIZATION
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Moshi adapter for JSON serialization and deserialization of [ChannelRole] objects.
     * Handles conversion between JSON string values and [ChannelRole] enum instances
     */
    @Suppress("UNUSED")
    object ChannelRoleJsonAdapter : JsonAdapter<ChannelRole>() {
        @FromJson
        override fun fromJson(reader: JsonReader): ChannelRole {
            // A JSON null makes nextString throw. Unknown strings fall back to Guest.
            val role = reader.nextString()
            return findByName(role)
        }

        @ToJson
        override fun toJson(writer: JsonWriter, value: ChannelRole?) {
            // A null value writes nothing at all.
            value?.getRoleName()?.let {
                writer.value(it)
            }
        }
    }
}
