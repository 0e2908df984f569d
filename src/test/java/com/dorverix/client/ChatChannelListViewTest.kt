/*
 * Tests the chat channel list view through its React Native view manager, with a chat server
 * seeded from a JSON fixture and a client connected before each test. It checks that the loading
 * state lasts until the connected prop turns true, that rows are ordered newest first, and that
 * taps, header buttons and unread counts emit the right events. It also checks the right-to-left
 * header layout. Events come from the host's recorded list, with ReadableMaps turned into plain
 * maps for comparison.
 */
package com.dorverix.client

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import app.chat.ChatChannelListView
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.client.models.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The channel list view as React Native shows it: through its view manager, in MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ChatChannelListViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val host = HostContext()
    private val manager = host.viewManager<ChatChannelListView>("ChatChannelListView")
    /**
     * The default locale is saved here so restoreLocale can undo the Arabic test's change.
     */
    private val locale = Locale.getDefault()

    @Before
    fun start() {
        ChatServer.seed(javaClass.getResource("/chat-list-seed.json")!!.readText())
        // Builds the client the tests later reach through ChatClient.instance() and connects the
        // user; enqueue takes an empty callback.
        ChatClient.Builder("NOOP", RuntimeEnvironment.getApplication()).build()
            .connectUser(User("ann", "Ann"), "t").enqueue {}
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * waitForIdle lets composition settle so the assertions see the rendered state.
     */
    private fun show(connected: Boolean) =
        host.createView(manager, host.resumeActivity(), 7, JavaOnlyMap.of("connected", connected)).also { compose.waitForIdle() }

    private fun events(name: String) = host.events.filter { it.first == name }.map { plain(it.second) }

    /**
     * Recursively converts nested ReadableMaps and passes other values unchanged; bridge maps hold
     * numbers as doubles, hence 5.0 and 1.0 in the expected values.
     */
    private fun plain(v: Any?): Any? = if (v is ReadableMap) v.toHashMap().mapValues { plain(it.value) } else v

    private fun top(text: String) = compose.onNodeWithText(text).getUnclippedBoundsInRoot().top

    @Test
    fun connectedPropSwitchesLoadingToTheUsersChannelsNewestFirst() {
        val view: ChatChannelListView = show(connected = false)
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        compose.onNodeWithText("Bob").assertDoesNotExist()

        // Only the prop change is sent; the rows then appear in the same view, which is not
        // recreated.
        manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("connected", true)))
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertDoesNotExist()
        compose.onNodeWithText("see you at 8").assertExists()
        // A smaller top is higher on screen, so this checks the newest channel first.
        assertTrue(top("Bob") < top("General"))
        assertTrue(top("General") < top("Runners"))
        // A channel that is not the user's stays out of the list.
        compose.onNodeWithText("Not mine").assertDoesNotExist()
    }

    @Test
    fun tappingARowEmitsItsChannelWithItsEntityIfAny() {
        show(connected = true)
        compose.onNodeWithText("Bob").performClick()
        compose.onNodeWithText("General").performClick()
        // lastMessageByUserAt is the string "null", and the second channel's event has no entity
        // key at all.
        val entity = mapOf("entityType" to "user", "entityId" to 5.0, "inactive" to false, "lastMessageByUserAt" to "null")
        assertEquals(
            listOf(mapOf("channelId" to "messaging:a", "entity" to entity), mapOf("channelId" to "messaging:g")),
            events("onChatChannelListItemPressed"),
        )
    }

    @Test
    fun headerButtonsEmitContactsThenCreateCommunity() {
        show(connected = false)
        val buttons = compose.onAllNodes(hasClickAction())
        buttons[0].performClick()
        buttons[1].performClick()
        // Unread-count events fire on their own, so they are filtered out to leave only the button
        // events, in order.
        assertEquals(listOf("onPressContacts", "onCreateCommunityPressed"),
            host.events.map { it.first }.filterNot { it == "onTotalUnreadCountChanged" })
    }

    @Test
    fun totalUnreadCountChangesAreEmitted() {
        show(connected = true)
        ChatClient.instance().markMessageRead("messaging", "a", "a1", "").enqueue {}
        compose.waitForIdle()
        // The count goes from 1 to 0 once the unread message is marked read.
        assertEquals(listOf(mapOf("count" to 1.0), mapOf("count" to 0.0)), events("onTotalUnreadCountChanged"))
    }

    @Test
    fun arabicLaysTheHeaderOutRightToLeft() {
        Locale.setDefault(Locale("ar"))
        show(connected = false)
        val title = compose.onNodeWithText("Chats").getUnclippedBoundsInRoot()
        val contacts = compose.onAllNodes(hasClickAction())[0].getUnclippedBoundsInRoot()
        // In right-to-left layout, the first clickable node (contacts) sits left of the title.
        assertTrue(contacts.right <= title.left)
    }
}
