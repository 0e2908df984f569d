/*
 * One shared Json configuration.
 */
package network

import kotlinx.serialization.json.Json

/** The JSON settings of push payloads: unknown keys (push_type among them) are skipped. */
object JsonFormat {
    val instance = Json {
        ignoreUnknownKeys = true
        // Properties still at their default values are written when encoding.
        encodeDefaults = true
    }
}
