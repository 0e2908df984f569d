/*
 * Tests the chat channel view through its React Native view manager in a resumed activity, against
 * a chat server seeded per test from a JSON fixture. Each test connects a user and creates the
 * view with props. It then drives the view through Compose semantics and checks both the events
 * the host recorded and the messages in the server state. The tests cover opening and
 * capabilities, message order, quick messages, sending limits, header and avatar taps, message
 * menus, invites, membership panels and the back stack. After each test, the views are removed
 * from the window so their view models end.
 */
package com.dorverix.client

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelStoreOwner
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.client.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The channel view as React Native shows it: through its view manager, in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ChatChannelViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = HostContext()
    private val manager = host.viewManager<View>("ChatChannelView")
    /**
     * Lazy so the activity is resumed on first use inside a test, and the same activity serves
     * show and dropViews.
     */
    private val activity by lazy { host.resumeActivity() }

    @Before
    fun start() = ChatServer.seed(javaClass.getResource("/chat-channel-seed.json")!!.readText())

    /** The views leave the window, as React Native drops them, so that their screens stop. */
    @After
    fun dropViews() {
        // Removing all children of the content frame detaches every view the test created at once.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.removeAllViews()
        compose.waitForIdle()
    }

    /**
     * user defaults to 7; props are extra key-value pairs spread into the initial prop map after
     * channelId and connected.
     */
    private fun show(channelId: String, user: String = "7", vararg props: Any): View {
        // A fresh client is built and connected on each call, because the user differs between
        // tests.
        ChatClient.Builder("NOOP", RuntimeEnvironment.getApplication()).build().connectUser(User(user), "t").enqueue {}
        return host.createView(manager, activity, 9, JavaOnlyMap.of("channelId", channelId, "connected", true, *props))
            .also { compose.waitForIdle() }
    }

    private fun events(name: String) = host.events.filter { it.first == name }.map { plain(it.second) }

    /**
     * Unwraps nested bridge maps and arrays; numbers stay doubles, as in 46.0 and 2.0 below.
     */
    private fun plain(v: Any?): Any? = when (v) {
        is ReadableMap -> v.toHashMap().mapValues { plain(it.value) }
        is ReadableArray -> v.toArrayList().map(::plain)
        else -> v
    }

    /**
     * getValue throws if the server state holds no channel with that id.
     */
    private fun messages(cid: String) = ChatServer.state.value.channels.getValue(cid).messages

    @Test
    fun openingEmitsTheCapabilitiesAndShowsTheNameAndMembers() {
        // Here the view is built before the user connects, and with connected false, to check that
        // nothing opens early.
        val view = host.createView(manager, activity, 9, JavaOnlyMap.of("channelId", "messaging:general", "connected", false))
        ChatClient.Builder("NOOP", RuntimeEnvironment.getApplication()).build().connectUser(User("7"), "t").enqueue {}
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        // No onChannelOpened event is sent while the connected prop is false.
        assertEquals(emptyList<Any>(), events("onChannelOpened"))

        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("connected", true)))
        compose.onNodeWithText("General").assertExists()
        compose.onNodeWithText("3 members").assertExists()
        // The capabilities list and the muted flag arrive in a single event once the channel
        // opens.
        assertEquals(listOf(mapOf("channelCapabilities" to listOf("send-message", "send-reply", "delete-own-message", "flag-message"),
            "muted" to true)), events("onChannelOpened"))
        // the host's count of the community's members wins over the channel's
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("communityMembersCount", 120)))
        compose.onNodeWithText("120 members").assertExists()
        // leaving the window ends the view's view models
        dropViews()
        // An empty view model store shows the view models were cleared when the view left the
        // window.
        assertTrue((view as ViewModelStoreOwner).viewModelStore.keys().isEmpty())
    }

    private fun top(text: String) = compose.onNodeWithText(text).getUnclippedBoundsInRoot().top

    /**
     * onNode requires the text-input node to be unique; the text typed there is sent by the Send
     * tap.
     */
    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithText("Send").performClick()
    }

    /** Clicks the header's [index]th clickable part from the start. */
    private fun clickHeaderPart(index: Int) {
        // The header band is 56 dp, converted to pixels by the screen density; e.g. density 2
        // gives 112 px.
        val header = 56 * activity.resources.displayMetrics.density
        // Clickable nodes whose bottom edge lies within the header band are sorted left to right,
        // and the one at index is picked.
        val part = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.bottom <= header }.sortedBy { it.boundsInRoot.left }[index]
        // Matching by semantics id finds the picked node whatever text it has.
        compose.onNode(SemanticsMatcher("header part $index") { it.id == part.id }).performClick()
    }

    /**
     * A touch long-click on the text, which opens the message menu in the tests below.
     */
    private fun longPress(text: String) = compose.onNodeWithText(text).performTouchInput { longClick() }

    private fun back() {
        // Goes through the activity's back dispatcher, as a system back press would.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
    }

    @Test
    fun theListShowsTheChannelsMessagesNewestAtTheBottom() {
        show("messaging:general")
        // A smaller top is higher, so the earlier message sits above the later one.
        assertTrue(top("hello there") < top("hi Bob"))
        assertTrue(top("join us") < top("morning all"))
    }

    @Test
    fun anEmptyChannelOffersQuickMessagesAndSendsTheOneTapped() {
        show("messaging:quiet")
        // Tapping a quick message sends it as the channel's first message.
        compose.onNodeWithText("How are you?").performClick()
        assertEquals(listOf("How are you?"), messages("messaging:quiet").map { it.text })
        // Once a message exists, the other quick messages are gone while the sent text shows.
        compose.onNodeWithText("Hi! 👋").assertDoesNotExist()
        compose.onNodeWithText("How are you?").assertExists()
        // quickMessageIndex is 2 for the tapped suggestion, and isFirstMessage is true because the
        // channel was empty.
        assertEquals(listOf(mapOf("quickMessageIndex" to 2.0, "isFirstMessage" to true)), events("onSendMessage"))
    }

    @Test
    fun typingAndSendingAddsTheMessageToTheChannel() {
        show("messaging:general")
        send("see you")
        assertEquals("see you", messages("messaging:general").last().text)
        compose.onNodeWithText("see you").assertExists()
        // A typed message reports quickMessageIndex 0 and isFirstMessage false.
        assertEquals(listOf(mapOf("quickMessageIndex" to 0.0, "isFirstMessage" to false)), events("onSendMessage"))
    }

    @Test
    fun sendingIsRefusedWhileDisabledAndPastTheUsersLimit() {
        // User 10 in the quiet channel, with sending disabled from the start.
        val view = show("messaging:quiet", "10", "isMessageSendingEnabled", false)
        send("one")
        // While sending is disabled, Send emits onSendMessageWithoutAvatar with an empty payload
        // and stores nothing.
        assertEquals(listOf(emptyMap<String, Any>()), events("onSendMessageWithoutAvatar"))
        assertEquals(emptyList<Any>(), messages("messaging:quiet"))

        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("isMessageSendingEnabled", true)))
        // The first Send after enabling sends the text still left in the composer, "one".
        compose.onNodeWithText("Send").performClick()
        send("two")
        assertEquals(listOf("one"), messages("messaging:quiet").map { it.text })
        // The second message passes the user's limit, so it is refused and the notice text is
        // emitted instead.
        assertEquals(listOf(mapOf("notifyText" to "Get a plan to write more")), events("onSendMessageWhenLimitReached"))
    }

    @Test
    fun headerAndAvatarTapsOpenTheirEntityAndHeaderButtonsOpenMenus() {
        show("messaging:general")
        compose.onNodeWithText("General").performClick()
        // Tapping the avatar opens the sender as a user entity.
        compose.onNodeWithText("ZQ").performClick()
        val community = mapOf("entityType" to "community", "entityId" to 46.0)
        val zed = mapOf("entityType" to "user", "entityId" to 9.0)
        assertEquals(listOf(community, zed).map { mapOf("channelId" to "messaging:general", "entity" to it, "action" to "GotoEntity") },
            events("onChannelActionCalled"))
        clickHeaderPart(3) // back, avatar, title, settings

        // Settings reports its menu id together with the viewer's role in the channel, here owner.
        assertEquals(listOf(mapOf("menuId" to "ChatSettings", "channelRole" to "owner")), events("onChannelMenuOpened"))
    }

    @Test
    fun anEventsHeaderAlsoOpensItsMembershipManagement() {
        show("event:party", "7", "eventParticipationState", 2)
        // An event channel's header has one more part, so index 3 now lands on the members'
        // requests button.
        clickHeaderPart(3) // back, avatar, title, the members' requests, settings
        assertEquals(listOf(mapOf("menuId" to "EventMembershipManagement", "channelRole" to "guest")), events("onChannelMenuOpened"))
    }

    @Test
    fun longPressOpensTheMenuDeleteAsksThenRemovesAndFlagAndBlacklistGoToTheHost() {
        show("messaging:general")
        longPress("hi Bob")
        // the highlighted copy of one's own message lies over the original
        val (original, copy) = compose.onAllNodesWithText("hi Bob", useUnmergedTree = true).fetchSemanticsNodes().map { it.boundsInRoot.left }
        // The left edges agree within one pixel.
        assertEquals(original, copy, 1f)
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete this message for everyone?").assertExists()
        compose.onNodeWithText("OK").performClick()
        // Deleting marks the stored message with deletedAt rather than removing it, and the row
        // disappears.
        assertTrue(messages("messaging:general").single { it.id == "g2" }.deletedAt != null)
        compose.onNodeWithText("hi Bob").assertDoesNotExist()

        longPress("morning all")
        // Delete is absent for a message from another sender, 8.
        compose.onNodeWithText("Delete").assertDoesNotExist()
        compose.onNodeWithText("Flag").performClick()
        // The menu closes after Flag, so it is opened again for Blacklist.
        longPress("morning all")
        compose.onNodeWithText("Blacklist").performClick()
        // Both actions carry the message's local id, server id and sender id, plus the channel's
        // community entity.
        val message = mapOf("id" to "g4", "serverMessageId" to "s4", "senderId" to "8")
        assertEquals(listOf("Flag", "Blacklist").map {
            mapOf("channelId" to "messaging:general", "menuId" to "ChatSettings",
                "entity" to mapOf("entityType" to "community", "entityId" to 46.0), "action" to it, "message" to message)
        }, events("onChannelMessageActionCalled"))
    }

    @Test
    fun tappingAnInviteEmitsItsTypeAndEntity() {
        show("messaging:general")
        compose.onNodeWithText("join us").performClick()
        compose.onNodeWithText("morning all").performClick()
        // Only the invite attachment emits onPressMessage; tapping plain text adds nothing.
        assertEquals(listOf(mapOf("attachType" to "community_invite", "attachEntityId" to "45")), events("onPressMessage"))
    }

    @Test
    fun joinRequestAndSuspiciousUserPanelsShowForTheirChannelsAndReportTheirButtons() {
        show("community:open", "7", "communityViewerMembership", 0)
        show("community:closed", "7", "communityViewerMembership", 0)
        // Each show adds another view; dropViews removes all three together.
        show("messaging:sus")
        compose.onNodeWithText("Join").performClick()
        compose.onNodeWithText("Request to join").performClick()
        compose.onNodeWithText("Block").performClick()
        // Join and Request to join emit the same event name; Block emits the suspicious-user
        // event.
        assertEquals(listOf("onPressParticipateCommutity", "onPressParticipateCommutity", "onPressSuspiciousUserPanel"),
            host.events.map { it.first }.filter { it.startsWith("onPress") })
        assertEquals(listOf(mapOf("action" to "block")), events("onPressSuspiciousUserPanel"))
    }

    @Test
    fun aDisapprovedViewerSeesTheCommunityUnavailableWithoutComposer() {
        show("community:closed", "7", "communityViewerMembership", 3)
        // With communityViewerMembership 3, the unavailable notice shows with neither a join
        // button nor a composer.
        compose.onNodeWithText("This community is not available to you").assertExists()
        compose.onNodeWithText("Request to join").assertDoesNotExist()
        compose.onNodeWithText("Send").assertDoesNotExist()
    }

    @Test
    fun backClosesTheMenuThenTheThreadThenTheScreenAndAGuestLeaves() {
        show("event:party")
        // A thread is opened and then a menu inside it, so three back presses unwind the menu, the
        // thread and the screen, in that order.
        longPress("bring snacks")
        compose.onNodeWithText("Reply in thread").performClick()
        compose.onNodeWithText("Thread reply").assertExists()
        longPress("bring snacks")
        compose.onNodeWithText("Flag").assertExists()

        back()
        compose.onNodeWithText("Flag").assertDoesNotExist()
        compose.onNodeWithText("Thread reply").assertExists()
        back()
        compose.onNodeWithText("Thread reply").assertDoesNotExist()
        // Closing the thread does not close the channel.
        assertEquals(emptyList<Any>(), events("onChannelClosed"))
        back()
        assertEquals(listOf(mapOf("channelId" to "event:party", "entity" to mapOf("entityType" to "event", "entityId" to 3.0))),
            events("onChannelClosed"))
        // After the screen closes, user 7 has left the event channel and only member 8 remains.
        assertEquals(listOf("8"), ChatServer.state.value.channels.getValue("event:party").members.map { it.user.id })
    }
}
