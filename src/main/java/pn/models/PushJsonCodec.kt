package pn.models

import app.serialization.JsonFormat
import kotlinx.serialization.encodeToString

/**
 * The static type is the interface, so encoding is polymorphic and writes the class discriminator.
 */
fun PushNotification.encode(): String {
    val json = JsonFormat.defaultFormat()
    return json.encodeToString(this)
}
