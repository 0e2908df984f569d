/*
 * Tests the push pipeline from data maps delivered to the messaging service to JS events and, when
 * native showing is on, posted notifications on per-category channels. Chat pushes carry flat
 * fields and other types carry a JSON payload string, and helpers here build both. Tests check the
 * emitted push JSON and the MessagingStyle of posted notifications. Action tests seed the chat
 * server, connect Ann, tap Read or Reply, and read the server's channel to see what the unique
 * notification work did. Most tests call startModule before any delivery.
 */
package com.dorverix.client

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat.MessagingStyle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dorverix.client.chat.InvitorChatModule
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import io.appmetrica.analytics.push.provider.firebase.AppMetricaMessagingService
import io.getstream.chat.android.client.ChatServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pn.models.NotificationCategory
import pn.models.PushType
import pushstore.NotificationsStore

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = HostContext()
    private val module = host.module("PushNotificationsModule") as PushNotificationsModule
    /**
     * The module and the messaging service are created with each test instance, before startModule
     * runs.
     */
    private val service = messagingService()

    /**
     * Fails the test at once if push module initialization reports false, before any delivery
     * depends on it.
     */
    private fun startModule() = assertTrue(initializePushModule(module))

    /**
     * Filters under the event list's own lock, so a delivery still adding events doesn't race with
     * the read.
     */
    private fun events(name: String) = synchronized(host.events) { host.events.filter { it.first == name } }
        .map { it.second as ReadableMap }

    /**
     * Each push event carries its push as a JSON string under "push", which is parsed here for
     * field checks.
     */
    private fun pushes() = events(PushNotificationsModule.PUSH_NOTIFICATION_EVENT_NAME).map { JSONObject(it.getString("push")!!) }

    private fun channel(category: NotificationCategory) = app.getString(category.channelIdRes)

    /**
     * Builds a chat push's flat data map. With imageAttachments "2" the shown text becomes "See
     * you at 7 + 2 photos", and messageId is the field that repeated deliveries are dropped by.
     */
    private fun chatMessage(id: String) = mapOf(
        "push_type" to "${PushType.NewDialogMessage.code}", "messageId" to id, "messageText" to "See you at 7",
        "serverMessageId" to "s$id", "sentAt" to "2024-05-01T10:00:00Z", "imageAttachments" to "2", "senderId" to "12",
        "senderName" to "Ann", "senderAvatar" to "", "cid" to "messaging:c1", "channelId" to "c1",
        "channelName" to "Weekend trip", "channelType" to "messaging", "entity_id" to "12",
    )

    /**
     * Builds a payload-style push whose JSON holds push_type, id, title, one body field named
     * bodyKey and a source object. Values are spliced in raw, so title and body must need no JSON
     * escaping.
     */
    private fun payload(type: PushType, id: Int, title: String, bodyKey: String, body: String, source: String) =
        mapOf("payload" to """{"push_type":${type.code},"id":$id,"title":"$title","$bodyKey":"$body","source":{$source}}""")

    /**
     * Shared source fragment. Its creation time 1714557600000 is what the rating push reports as
     * tsCreated.
     */
    private val action = """"action":{"code":null,"tsCreated":1714557600000}"""

    @Test
    fun chatMessageIsEmittedAndShownWithReadAndReplyOnce() {
        startModule()
        service.deliver(chatMessage("m1"))
        // Delivery completes asynchronously, so the test waits for the post before reading events.
        assertTrue(waitUntil { postedNotifications().size == 1 })
        val push = pushes().single()
        assertEquals("See you at 7", push.getString("messageText"))
        assertEquals(PushType.NewDialogMessage.code, push.getInt("pushType"))

        val n = postedNotifications().single()
        assertEquals(channel(NotificationCategory.NewMessages), n.channelId)
        val style = MessagingStyle.extractMessagingStyleFromNotification(n)!!
        assertEquals("Weekend trip", style.conversationTitle)
        // The conversation title comes from channelName, and the message text appends the photo
        // count to messageText.
        assertEquals("See you at 7 + 2 photos", style.messages.single().text)
        assertEquals("Ann", style.messages.single().person!!.name)
        assertEquals(listOf("Mark as read", "Reply"), n.actions.map { it.title.toString() })
        assertEquals("text_reply", n.actions[1].remoteInputs.single().resultKey)
        // Tapping opens MainActivity with the same push JSON the event carried, so JS gets
        // identical data either way.
        val tap = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(events(PushNotificationsModule.PUSH_NOTIFICATION_EVENT_NAME).single().getString("push"),
            tap.getStringExtra("push"))

        // the same id again is dropped; the chat's next message joins its conversation
        service.deliver(chatMessage("m1"))
        service.deliver(chatMessage("m2"))
        // The repeated m1 is dropped and m2 joins the single notification, which then holds two
        // messages.
        assertTrue(waitUntil { MessagingStyle.extractMessagingStyleFromNotification(postedNotifications().single())!!.messages.size == 2 })
        assertEquals(listOf("m1", "m2"), pushes().map { it.getString("messageId") })
    }

    /** Channel c1 holds Bob's message [held]; Ann is connected as JS connects her; m1's push is shown. */
    private fun shownChatMessage(held: String = "m1"): Notification {
        // The seed puts Bob's held message in c1. Ann's read mark and reply are checked against
        // it.
        startProcess() // WorkManager starts with it
        ChatServer.seed("""{"users": [{"id": "ann"}, {"id": "bob"}], "channels": [{"cid": "messaging:c1",
            "members": ["ann", "bob"], "messages": [{"id": "$held", "user": "bob", "text": "See you at 7"}]}]}""")
        val user = JavaOnlyMap.of("user", JavaOnlyMap.of("id", "ann", "username", "Ann", "avatar", ""), "token", "t")
        // Connecting must resolve before the push arrives, so the action work later runs for a
        // connected Ann.
        assertTrue(RecordingPromise().also { (host.module("InvitorChatModule") as InvitorChatModule).connectToChatServer(user, it) }.resolved != null)
        service.deliver(chatMessage("m1"))
        assertTrue(waitUntil { postedNotifications().size == 1 })
        return postedNotifications().single()
    }

    private fun Notification.action(title: String) = actions.single { it.title == title }

    private fun c1() = ChatServer.state.value.channels.getValue("messaging:c1")

    @Test
    fun replyActionSendsTheReplyMarksReadAndCancels() {
        tapAction(shownChatMessage().action("Reply"), "On my way")
        // The reply adds Ann's message and marks m1 read, and the notification is gone afterwards.
        assertTrue(waitUntil { c1().read["ann"] == "m1" })
        assertEquals(listOf("bob: See you at 7", "ann: On my way"), c1().messages.map { "${it.user.id}: ${it.text}" })
        assertTrue(postedNotifications().isEmpty())
    }

    @Test
    fun readActionMarksReadAndCancels() {
        tapAction(shownChatMessage().action("Mark as read"))
        assertTrue(waitUntil { c1().read["ann"] == "m1" })
        // Read only sets the mark; it adds no message.
        assertEquals(1, c1().messages.size)
        assertTrue(postedNotifications().isEmpty())
    }

    @Test
    fun replyToAMessageTheServerLacksIsSentButFailsTheWork() {
        // With m0 held, the server lacks m1. The reply is still added, but no read mark is set,
        // and the unique work ends FAILED while the notification is still cancelled.
        tapAction(shownChatMessage(held = "m0").action("Reply"), "On my way")
        val work = WorkManager.getInstance(app)
        assertTrue(waitUntil { work.getWorkInfosForUniqueWork("PERFORM_NOTIFICATION_ACTION_WORK_NAME").get().firstOrNull()?.state == WorkInfo.State.FAILED })
        assertEquals("On my way", c1().messages.last().text)
        assertTrue(c1().read.isEmpty())
        assertTrue(postedNotifications().isEmpty())
    }

    @Test
    fun payloadPushesShowOnTheirCategoryChannels() {
        startModule()
        service.deliver(payload(PushType.RatingUpdated, 42, "Rating", "formattedBody", "+5 for a like",
            """$action,"object":{"id":7,"value":5,"kind":7,"rating":105}"""))
        service.deliver(payload(PushType.SubscriptionRequest, 43, "New request", "body", "bob wants to follow you",
            """$action,"object":{"id":9,"subscription":{"id":3,"mutual":false,"state":100}},""" +
                """"subject":{"id":5,"username":"bob","avatar":"/avatars/IMAGE_SIZE.png"}"""))
        service.deliver(payload(PushType.SubscriptionRequestAccepted, 44, "Request accepted", "body", "ann accepted",
            """$action,"object":{"id":8,"subscription":{"id":4,"mutual":true,"state":200}},"subject":{"id":6,"username":"ann","avatar":""}"""))
        assertTrue(waitUntil { postedNotifications().size == 3 })

        val manager = app.getSystemService(NotificationManager::class.java)!!
        // Every category's channel exists after these posts, including categories none of these
        // pushes used.
        assertEquals(NotificationCategory.entries.map { channel(it) }.toSet(), manager.notificationChannels.map { it.id }.toSet())
        val byChannel = postedNotifications().associateBy { it.channelId }
        // For the rating, the title is shown as the message text and the body as the person's
        // name.
        val rating = MessagingStyle.extractMessagingStyleFromNotification(byChannel.getValue(channel(NotificationCategory.Activity)))!!
        assertEquals("Rating", rating.messages.single().text)
        assertEquals("+5 for a like", rating.messages.single().person!!.name)
        // Both subscription notifications share one channel and are told apart by conversation
        // title, which is the subject's username.
        val subs = postedNotifications().filter { it.channelId == channel(NotificationCategory.Subs) }
            .map { MessagingStyle.extractMessagingStyleFromNotification(it)!! }.associateBy { it.conversationTitle.toString() }
        assertEquals("New request", subs.getValue("bob").messages.single().text)
        assertEquals("Request accepted" to "ann accepted", subs.getValue("ann").messages.single().let { it.text to it.person!!.name })
        assertTrue(postedNotifications().all { it.actions == null })

        // Only the first two emitted pushes, rating then request, are checked field by field here.
        val (ratingPush, requestPush) = pushes()
        assertEquals(listOf("42", 7L, 5, 105, 1714557600000L), listOf(ratingPush.getString("id"),
            ratingPush.getLong("ratingLogEntryId"), ratingPush.getInt("delta"), ratingPush.getInt("total"), ratingPush.getLong("tsCreated")))
        assertEquals("/avatars/large.png", requestPush.getJSONObject("subscriber").getString("avatar"))
        assertEquals(9, requestPush.getInt("subscriptionRequestId"))
    }

    @Test
    fun malformedPushesAreDropped() {
        startModule()
        // Each of the first four is dropped: unparsable payload JSON, unknown push_type 99, no
        // push_type, and a chat push without messageText. Only m2 is emitted and posted.
        service.deliver(mapOf("payload" to "{not json"))
        service.deliver(mapOf("payload" to """{"push_type":99,"id":1}"""))
        service.deliver(mapOf("title" to "no push_type"))
        service.deliver(chatMessage("m1") - "messageText")
        service.deliver(chatMessage("m2"))
        assertTrue(waitUntil { postedNotifications().isNotEmpty() })
        // A fixed pause gives any wrongly accepted push time to show up before the counts are
        // taken.
        waitUntil(300) { false }
        assertEquals(listOf("m2"), pushes().map { it.getString("messageId") })
        assertEquals(1, postedNotifications().size)
    }

    @Test
    fun appMetricaPushGoesToAppMetricaOnly() {
        startModule()
        // A map with the yamp key goes only to AppMetrica's service and is neither emitted as a
        // push nor posted.
        service.deliver(mapOf("yamp" to """{"a":"campaign"}"""))
        service.deliver(chatMessage("m1"))
        assertTrue(waitUntil { postedNotifications().isNotEmpty() })
        assertEquals(listOf(mapOf("yamp" to """{"a":"campaign"}""")), AppMetricaMessagingService.pushes)
        assertEquals(listOf("m1"), pushes().map { it.getString("messageId") })
    }

    @Test
    fun newTokenIsRegisteredStoredAndEmitted() {
        startModule()
        val unknown = RecordingPromise().also { module.getPushToken(it) }
        assertTrue(waitUntil { unknown.done })
        assertTrue(unknown.rejected!!.contains("not available")) // no Google Play services here

        service.newToken("t1")
        assertTrue(waitUntil { events(PushNotificationsModule.PUSH_TOKEN_EVENT_NAME).isNotEmpty() })
        val event = events(PushNotificationsModule.PUSH_TOKEN_EVENT_NAME).single()
        assertEquals(listOf("t1", "firebase"), listOf(event.getString("token"), event.getString("provider")))
        // The token is kept as JSON under "token" in this preferences file, and AppMetrica
        // receives it too.
        val stored = app.getSharedPreferences("invitor_pushlib_token_store", 0).getString("token", null)!!
        assertTrue(stored.contains("\"token\":\"t1\""))
        assertTrue("t1" in AppMetricaMessagingService.tokens)

        // After newToken, getPushToken resolves with that token and provider firebase.
        val known = RecordingPromise().also { module.getPushToken(it) }
        assertTrue(waitUntil { known.done })
        assertEquals("t1", (known.resolved as ReadableMap).getString("token"))
        assertEquals("firebase", (known.resolved as ReadableMap).getString("provider"))
    }

    @Test
    fun initialIntentAndDeepLinks() {
        val none = RecordingPromise().also { module.getInitialIntent(it) }
        // With no resumed activity, getInitialIntent rejects with this exact text.
        assertEquals("getCurrentActivity() returned null", none.rejected)

        val opened = Intent(Intent.ACTION_VIEW, Uri.parse("dorverix://event/5")).putExtra("push", "{\"id\":\"5\"}")
        val activity = Robolectric.buildActivity(Activity::class.java, opened).setup().get()
        host.onHostResume(activity)
        val initial = RecordingPromise().also { module.getInitialIntent(it) }
        val map = initial.resolved as ReadableMap
        // The initial intent map gives action and data as strings, categories as an array (empty
        // here) and extras as a map.
        assertEquals(listOf(Intent.ACTION_VIEW, "dorverix://event/5"), listOf(map.getString("action"), map.getString("data")))
        assertEquals(0, map.getArray("categories")!!.size())
        assertEquals("{\"id\":\"5\"}", map.getMap("extras")!!.getString("push"))

        // A later intent is not treated as initial; it goes out as one deep link event with its
        // data.
        host.onNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("dorverix://chat/c1")))
        assertEquals("dorverix://chat/c1", events(PushNotificationsModule.DEEPLINK_EVENT_NAME).single().getString("data"))
    }

    @Test
    fun hostLifecycleSwitchesNativeNotifications() {
        // The notifications store is taken from Koin's global context, where the checks below read
        // its showNotifications flag.
        val store = GlobalContext.get().get<NotificationsStore>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        store.showNotifications = false
        host.onHostResume(activity) // before the module is initialized: on
        assertTrue(store.showNotifications)
        startModule()
        // Once the module has started, pause and destroy turn native showing on, and resume turns
        // it off.
        host.onHostPause()
        assertTrue(store.showNotifications)
        host.onHostResume(activity) // in the foreground JS shows them: off
        assertFalse(store.showNotifications)
        host.onHostDestroy()
        assertTrue(store.showNotifications)
        host.onHostResume(activity)

        service.deliver(chatMessage("m1")) // while off, a push is emitted but not posted
        assertTrue(waitUntil { pushes().isNotEmpty() })
        waitUntil(300) { false }
        assertTrue(postedNotifications().isEmpty())

        // Turns native showing back on while the activity stays resumed, so m2 is posted.
        module.setShowNativeNotifications()
        service.deliver(chatMessage("m2"))
        assertTrue(waitUntil { postedNotifications().isNotEmpty() })
    }
}
