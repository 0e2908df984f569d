/*
 * Sends push events from a flow on to JavaScript as device events. A notification is JSON-encoded
 * under the "push" key and emitted under the new-notification event name. A token is turned into a
 * map by PushNotificationsModule.tokenToMap and emitted under the new-token event name. Any other
 * event type is logged and not forwarded.
 */
package com.dorverix.client

import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dorverix.client.pn.PushEvent
import kotlinx.coroutines.flow.FlowCollector
import pn.models.PushJsonCodec
import app.logging.AppLog

internal class PushEventCollector(private val emitter: DeviceEventManagerModule.RCTDeviceEventEmitter) : FlowCollector<PushEvent> {

  override suspend fun emit(value: PushEvent) {
    AppLog.logger.tagged("Push").log("New event: %s", value)

    if (value is PushEvent.Notification) {
      val payloadMap = Arguments.createMap().apply {
        putString("push", PushJsonCodec.encode(value.payload()))
      }
      emitter.emit(PushNotificationsModule.PUSH_NOTIFICATION_EVENT_NAME, payloadMap)
    } else if (value is PushEvent.PushToken) {
      val tokenMap = PushNotificationsModule.tokenToMap(value.token())
      emitter.emit(PushNotificationsModule.PUSH_TOKEN_EVENT_NAME, tokenMap)
    }
  }
}
