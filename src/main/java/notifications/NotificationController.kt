/*
 * PushManager implements it, and PushModule binds that single instance to this interface.
 */
package notifications

/** Cancels a shown push notification by its id. */
interface NotificationController {
    fun cancel(notificationId: Int)
}
