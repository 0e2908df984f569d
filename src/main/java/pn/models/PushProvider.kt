/*
 * Lists the push services that issue tokens; Firebase is the only entry.
 */
package pn.models

import kotlinx.serialization.Serializable

/** Push service that issues tokens; [apiName] is the name the server and JS know it by. */
@Serializable
enum class PushProvider(private val apiName: String) {
    FIREBASE("firebase"),
    ;

    fun apiName() = apiName
}
