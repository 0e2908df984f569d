/*
 * Holds an invitor entity record that Moshi reads and writes through its adapter. Only entityType
 * and entityId lack defaults, and owner nests another record of the same type.
 */
package io.getstream.chat.android.offline.repository.domain.channel.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class InvitorEntityEntity(
    val entityType: String,
    val entityId: Int,
    val image: String? = null,
    val name: String? = null,
    val owner: InvitorEntityEntity? = null,
    val countryCode: String? = null,
    val typeTag: String? = null,
    var ownCapabilities: Set<String> = setOf(),
    var membershipApprovalRequired: Boolean? = false,
    var visibility: Int? = null,
    var complaintStatus: Int? = null
)
