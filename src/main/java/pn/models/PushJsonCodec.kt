package pn.models

import network.JsonFormat

/**
 * Encoding is polymorphic through the interface's serializer, which writes the concrete model's
 * own fields (pushType among them) and no "push_type" discriminator.
 */
object PushJsonCodec {
    fun encode(push: PushNotification): String {
        return JsonFormat.instance.encodeToString(PushNotification.PushNotificationSerializer, push)
    }
}
