/*
 * Moshi-generated adapter maps JSON keys straight onto these snake_case properties; absent keys
 * take the declared defaults.
 */
package io.getstream.chat.android.client.api2.model.dto

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
internal data class DownstreamEntityDto(
    public val entity_type: String,
    public val id: String,
    public val image: String?,
    public val name: String?,
    public val owner_id: String?,
    public val owner_image: String?,
    public val type_by_tags: String?,
    public val country_code: String?,
    public val inactive: Boolean = false,
    public val own_capabilities: List<String> = listOf(),
    public val last_message_by_user_at: Date?,
    public val membership_approval_required: Boolean? = false,
    public val visibility: Int? = null,
    public val complaint_status: Int? = null,
)
