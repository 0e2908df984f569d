/*
 * Turns incoming push data into parsed notifications, drops repeats by push id, publishes them as
 * events on a shared flow and, when enabled, posts Android messaging-style notifications. Pushes
 * with the same notification key share one notification id, so later messages are appended to the
 * notification already on screen. Ids of posted notifications are kept in their own preferences
 * file so that cleanup can cancel them later. The device push token is compared with the one in a
 * second preferences file. A changed token first has the previously stored valid device emitted as
 * a host pair, then replaces it. initialize must run before any token can be stored.
 */
package com.dorverix.client.pn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.edit
import androidx.core.graphics.drawable.IconCompat
import com.dorverix.client.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.logging.Log
import app.logging.LogLevel
import app.push.PushDeviceGenerator
import pushlib.PushNotificationProvider
import pushlib.UserIconBuilder
import pn.models.NotificationCategory
import pn.models.PnToken
import pn.models.PushJsonCodec
import pn.models.PushNotification
import pn.models.PushType
import pn.models.StoredDevice
import pushres.ChatColors
import app.network.ChatIcons
import timber.log.Timber

/**
 * showNotifications defaults to true and only gates posting system notifications; events are
 * emitted either way.
 */
class ChatNotificationProviderImpl(
    private val context: Context,
    private val pushDeviceGenerator: PushDeviceGenerator,
    private val userIconBuilder: UserIconBuilder,
    private var showNotifications: Boolean = true,
) : PushNotificationProvider {

    private val logger = Log.tagged("Push")

    /**
     * Stays null until initialize runs, and while it is null updateDevice refuses every token.
     */
    private var pushKey: String? = null

    /**
     * Lives only in memory for this instance's lifetime, so a new instance starts empty and a
     * repeated id is dropped only within one instance; a push whose id is here is neither emitted
     * nor shown.
     */
    private val processedIds = mutableSetOf<String>()

    /**
     * showNotification and emitDeviceChange launch work here, so their callers return before the
     * work finishes.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Holds at most one entry, "token", whose value is a StoredDevice encoded as JSON.
     */
    private val tokenStore = context.applicationContext.getSharedPreferences(
        "invitor_pushlib_token_store",
        Context.MODE_PRIVATE
    )

    /**
     * The unbounded extra buffer means tryEmit never fails for lack of space, and with no replay a
     * collector that subscribes late never sees earlier events.
     */
    private val eventChannel = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)
    private val eventFlow: Flow<Any> = eventChannel

    /**
     * Opened on first use rather than at construction.
     */
    private val notificationsPrefs = lazy { openNotificationsPrefs() }
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // One channel is created per category and shared by all push types of that category
    private val channels: Map<PushType, NotificationChannel> = run {
        // Channels are built and registered with the system while the object is constructed, so
        // every category has a channel before the first push arrives.
        val channelsByCategory = LinkedHashMap<NotificationCategory, NotificationChannel>()
        PushType.entries.associate { type ->
            type to channelsByCategory.getOrPut(type.category) {
                val channel = NotificationChannel(
                    context.getString(type.category.channelIdRes),
                    context.getString(type.category.titleRes),
                    type.category.importance
                ).apply {
                    setShowBadge(type.category.showBadge)
                    description = context.getString(type.category.summaryRes)
                }

                notificationManager.createNotificationChannel(channel)
                channel
            }
        }
    }

    private fun cancelShownNotifications() {
        getShownNotificationIds().forEach { cancelNotification(it) }
    }

    private fun getNotificationsPrefs() = notificationsPrefs.value

    /**
     * Stored strings are turned back into Ints, and a missing set gives an empty result.
     */
    private fun getShownNotificationIds(): Set<Int> {
        return getNotificationsPrefs().getStringSet(KEY_NOTIFICATIONS_SHOWN, null)
            ?.map { it.toInt() }?.toSet()
            ?: emptySet()
    }

    /**
     * Returns null when no "token" entry exists; the nullable serializer also lets a stored JSON
     * null decode to null.
     */
    private fun loadDevice(): StoredDevice? {
        val stored = tokenStore.getString("token", null) ?: return null
        return Json.decodeFromString(StoredDevice.serializer().nullable, stored)
    }

    private fun processPushMessage(push: PushNotification) {
        if (logger.validator.isLoggable(LogLevel.INFO, logger.tag)) {
            logger.delegate.log(LogLevel.INFO, logger.tag, "Parsed push data: $push")
        }
        Timber.tag("Push").d("HOST processPushMessage, %s show notifications=%s", hashCode(), isShowNotifications())
        // The event is emitted before the id is recorded, and only an unseen id gets through, so
        // each id produces at most one event and one notification per instance.
        if (!isProcessed(push.id)) {
            eventChannel.tryEmit(PushEvent.Notification(push))
            processedIds.add(push.id)
            if (isShowNotifications()) {
                showNotification(push)
                if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
                    logger.delegate.log(LogLevel.DEBUG, logger.tag, "PUSH SHOW NATIVE NOTIFICATION $push")
                }
            }
        }
    }

    private fun removeShownNotification(notificationId: Int) = synchronized(this) {
        getNotificationsPrefs().edit {
            // The set is re-read and rewritten inside the edit block, and the change is applied
            // when the block ends; the lock keeps a concurrent add or remove from being lost.
            val notifications = getShownNotificationIds()
            // Removing an id that is not in the set leaves the set unchanged, so cancelling twice
            // is harmless.
            val newNotifications = notifications - notificationId
            putStringSet(KEY_NOTIFICATIONS_SHOWN, newNotifications.map { it.toString() }.toSet())
        }
    }

    /**
     * Emits a host pair only for a stored entry whose device is present and valid, and only then
     * clears the entry; an invalid stored device stays in place.
     */
    private suspend fun restoreStoredDevice() {
        loadDevice()?.let {
            it.device?.let { device ->
                if (device.isValid) {
                    eventChannel.emit(PushEvent.HostPair(device))
                    storeDevice(null)
                }
            }
        }
    }

    private fun findActiveNotificationStyle(notificationId: Int): NotificationCompat.MessagingStyle? {
        // Searches the notifications currently on screen by id; the extracted style carries the
        // earlier messages so the new one is added after them.
        return notificationManager.activeNotifications.find { it.id == notificationId }?.let {
            if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
                logger.delegate.log(LogLevel.DEBUG, logger.tag, "Restored notification style $notificationId ${it.id}")
            }
            NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it.notification)
        }
    }

    /**
     * Passing null removes the entry. apply writes in the background, so a later read in this
     * process already sees the new value.
     */
    private fun storeDevice(device: StoredDevice?) {
        val editor = tokenStore.edit()
        if (device == null) {
            editor.remove("token")
        } else {
            editor.putString("token", Json.encodeToString(StoredDevice.serializer(), device))
        }
        editor.apply()
    }

    private fun openNotificationsPrefs(): SharedPreferences {
        return context.getSharedPreferences("pushlib_notifications.sp", Context.MODE_PRIVATE)
    }

    private fun showNotification(push: PushNotification) {
        val key = push.pushType.notificationKey(push)
        // Every push whose type yields the same key maps to the same id, so posting replaces the
        // earlier notification. cancelNotificationByKey hashes keys the same way.
        val id = key.hashCode()
        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.delegate.log(LogLevel.DEBUG, logger.tag, "Showing notification $id ($key) with loaded data $push")
        }
        // The map holds an entry for every PushType, so this lookup finds a channel for any push.
        val channel = channels[push.pushType]!!

        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.delegate.log(LogLevel.DEBUG, logger.tag, "Notification channel ${channel.name}")
        }
        // Runs off the caller's thread because building the sender's icon suspends.
        scope.launch {
            val sender = buildPerson(push)
            val notificationStyle =
                findActiveNotificationStyle(id) ?: buildMessagingStyle(push, sender)

            notificationStyle.addMessage(
                buildMessage(
                    push,
                    sender
                )
            )

            val builder = NotificationCompat.Builder(context, channel.id)
                .setAutoCancel(true)
                .setSmallIcon(ChatIcons.notificationIcon)
                .setColor(context.resources.getColor(ChatColors.notificationColor))
                .setStyle(notificationStyle)

            val launcherIntent = Intent(context, MainActivity::class.java)
            // The whole push travels as JSON in the launch intent, so the activity can rebuild it
            // when tapped.
            launcherIntent.putExtra("push", PushJsonCodec.encode(push))

            // Using the notification id as request code keeps intents for different conversations
            // apart. FLAG_UPDATE_CURRENT makes a repeat for the same id carry the newest push in
            // its extras.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    id,
                    launcherIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            push.getActions(id, context).forEach {
                builder.addAction(it)
            }

            val notification = builder.build()
            // The id is recorded before notify, so cancelShownNotifications can reach every
            // notification that gets posted.
            addShownId(id)
            if (logger.validator.isLoggable(LogLevel.INFO, logger.tag)) {
                logger.delegate.log(LogLevel.INFO, logger.tag, "onReceivePushMessage: show msg $id $notification")
            }
            notificationManager.notify(id, notification)
        }
    }

    /**
     * Returns false when initialize has not set a push key, when the token is invalid, or when the
     * stored device already has the same push token. Otherwise the previous device is emitted and
     * cleared before the new one is stored.
     */
    private suspend fun updateDevice(token: PnToken): Boolean {
        val pushKey = this.pushKey ?: return false
        val device = token.toStoredDevice(pushKey)
        if (!token.isValid) return false
        // A token equal to the stored one changes nothing, so a repeated registration emits no new
        // PushToken event.
        if (loadDevice()?.pushToken == device.pushToken) return false
        // Must come before storeDevice: it emits and removes the old device, and storing first
        // would make it emit the new one instead.
        restoreStoredDevice()
        storeDevice(device)
        return true
    }

    private fun isProcessed(id: String): Boolean {
        return processedIds.contains(id)
    }

    private fun addShownId(notificationId: Int) = synchronized(this) {
        getNotificationsPrefs().edit {
            val notifications = getShownNotificationIds()
            val newNotifications = notifications + notificationId
            putStringSet(KEY_NOTIFICATIONS_SHOWN, newNotifications.map { it.toString() }.toSet())
        }
    }

    private fun buildMessage(push: PushNotification, sender: Person) =
        NotificationCompat.MessagingStyle.Message(
            push.getTitle(context),
            push.getTimestamp(context),
            sender,
        )

    private suspend fun buildPerson(push: PushNotification): Person {
        val senderPhotoUrl = push.getAvatarUrl(context)
        val senderPhoto = senderPhotoUrl?.let { userIconBuilder.buildIcon(it) }
            ?: IconCompat.createWithResource(context, ChatIcons.defaultAvatar)
        // Key and name both come from the body text, so messages with the same body count as one
        // sender in the conversation.
        return Person.Builder().setKey(push.getBody(context)).setName(push.getBody(context))
            .setIcon(senderPhoto)
            .build()
    }

    private fun buildMessagingStyle(push: PushNotification, sender: Person): NotificationCompat.MessagingStyle {
        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.delegate.log(LogLevel.DEBUG, logger.tag, "Building new notification style ${push.id} ${push.pushType}")
        }
        // The first sender becomes the style's user, with the push summary as the conversation
        // title.
        return NotificationCompat.MessagingStyle(sender)
            .setConversationTitle(push.getSummary(context))
            .setGroupConversation(true)
    }

    /**
     * Throws when the push service is unavailable. The device update and its PushToken event
     * happen asynchronously on the scope.
     */
    override suspend fun registerDevice(): PnToken {
        if (!pushDeviceGenerator.isAvailable(context)) {
            throw RuntimeException("Push services for `${pushDeviceGenerator.serviceName()}` not available on this device")
        }
        val device = pushDeviceGenerator.generate()
        emitDeviceChange(device)
        return device
    }

    override fun emitDeviceChange(device: PnToken) {
        scope.launch {
            // A PushToken event is emitted only when the token was actually stored.
            if (updateDevice(device)) {
                eventChannel.emit(PushEvent.PushToken(device))
            }
        }
    }

    override fun cancelNotification(notificationId: Int) {
        // The stored id is removed before the system cancel, keeping the saved set in step with
        // what was cancelled.
        removeShownNotification(notificationId)
        notificationManager.cancel(notificationId)
    }

    override suspend fun initialize(pushKey: String) {
        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.delegate.log(LogLevel.DEBUG, logger.tag, "ChatNotificationProviderImpl initialized $pushKey")
        }
        // The key must be set before registerDevice, because updateDevice returns false while
        // pushKey is null.
        this.pushKey = pushKey
        // Any failure, including unavailable push services, is logged and swallowed, so initialize
        // does not throw on it.
        try {
            registerDevice()
        } catch (e: Throwable) {
            if (logger.validator.isLoggable(LogLevel.ERROR, logger.tag)) {
                logger.delegate.log(LogLevel.ERROR, logger.tag, "Error getting device token", e)
            }
        }
    }

    companion object {
        private const val KEY_NOTIFICATIONS_SHOWN = "KEY_NOTIFICATIONS_SHOWN"
    }

    override fun onPushDataReceived(pushData: Map<String, String>) {
        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.delegate.log(LogLevel.DEBUG, logger.tag, "Received push data (Map<String, String>): $pushData")
        }

        try {
            // A "payload" entry wins over a flat map, and a null payload value falls back to an
            // empty JSON object.
            val jsonString = when {
                pushData.containsKey("payload") ->
                    pushData["payload"] ?: "{}"

                pushData.containsKey("push_type") -> {
                    // Each value becomes a JSON string, so {"push_type": "a", "id": "7"}
                    // serializes with "7" as a string, not a number.
                    val jsonMap = pushData.mapValues { JsonPrimitive(it.value) }
                    JsonObject(jsonMap).toString()
                }

                else -> throw SerializationException("Unsupported push data format: $pushData")
            }

            processPushMessage(PushNotification.parse(jsonString))
        } catch (e: Throwable) {
            if (logger.validator.isLoggable(LogLevel.ERROR, logger.tag)) {
                logger.delegate.log(LogLevel.ERROR, logger.tag, "Error parsing push message $pushData", e)
            }
        }
    }

    override suspend fun cleanUpNotifications() {
        // Cancels every recorded notification, then emits and clears any stored valid device, then
        // cleans up the actions worker.
        cancelShownNotifications()
        restoreStoredDevice()
        ChatNotificationActionsWorker.cleanUp(context)
    }

    override fun cancelNotificationByKey(notificationKey: String) {
        // Hashes the key the same way showNotification derives ids, so it cancels the notification
        // posted for that key.
        cancelNotification(notificationKey.hashCode())
    }

    override fun setShowNotifications(show: Boolean) {
        // Affects only pushes processed after the change; notifications already shown stay.
        showNotifications = show
    }

    override fun getEventFlow(): Flow<Any> {
        return eventFlow
    }

    override fun isShowNotifications(): Boolean {
        return showNotifications
    }
}
