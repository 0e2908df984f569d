/*
 * Immutable record of one named request, its creation time and its extra data.
 */
package app.debug

import java.util.Date

data class RequestData(
    val name: String,
    val time: Date,
    val extraData: Map<String, Any?>
)
