package com.dorverix.client

import android.view.View
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ViewManager
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.client.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private val activity by lazy { host.resumeActivity() }

    @Before
    fun start() = ChatServer.seed(javaClass.getResource("/chat-channel-seed.json")!!.readText())

    private fun show(channelId: String, user: String = "7", vararg props: Any): View {
        ChatClient.Builder("NOOP", RuntimeEnvironment.getApplication()).build().connectUser(User(user), "t").enqueue {}
        return host.createView(manager, activity, 9, JavaOnlyMap.of("channelId", channelId, "connected", true, *props))
            .also { compose.waitForIdle() }
    }

    private fun events(name: String) = host.events.filter { it.first == name }.map { plain(it.second) }

    private fun plain(v: Any?): Any? = when (v) {
        is ReadableMap -> v.toHashMap().mapValues { plain(it.value) }
        is ReadableArray -> v.toArrayList().map(::plain)
        else -> v
    }

    private fun messages(cid: String) = ChatServer.state.value.channels.getValue(cid).messages

    @Test
    fun openingEmitsTheCapabilitiesAndShowsTheNameAndMembers() {
        val view = host.createView(manager, activity, 9, JavaOnlyMap.of("channelId", "messaging:general", "connected", false))
        ChatClient.Builder("NOOP", RuntimeEnvironment.getApplication()).build().connectUser(User("7"), "t").enqueue {}
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        assertEquals(emptyList<Any>(), events("onChannelOpened"))

        @Suppress("UNCHECKED_CAST")
        (manager as ViewManager<View, *>).updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("connected", true)))
        compose.onNodeWithText("General").assertExists()
        compose.onNodeWithText("3 members").assertExists()
        assertEquals(listOf(mapOf("channelCapabilities" to listOf("send-message", "send-reply", "delete-own-message", "flag-message"),
            "muted" to true)), events("onChannelOpened"))
    }
}
