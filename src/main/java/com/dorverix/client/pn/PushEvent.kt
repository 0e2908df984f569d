/*
 * Notification and PushToken keep their value private behind payload() and token(), while HostPair
 * exposes its device. The interface is sealed, so a when over these three can be exhaustive.
 */
package com.dorverix.client.pn

import pn.models.PnToken
import pn.models.PushNotification

/** What the push store emits: a parsed push, this device's new token, or the device it replaced. */
sealed interface PushEvent {
    data class Notification(private val push: PushNotification) : PushEvent {
        fun payload() = push
    }

    data class PushToken(private val token: PnToken) : PushEvent {
        fun token() = token
    }

    data class HostPair(val device: PnToken) : PushEvent
}
