// Stand-in for the Stream chat SDK fork's message list internals (stream-chat-android-compose, not
// served): the scrolling list (newest at the bottom), one message (avatar, bubble, reactions,
// sender, time) and its highlighted copy in the long-press menu, the scroll-to-bottom button.
package io.getstream.chat.android.compose.ui.messages.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.chat.RenderAvatar
import app.chat.models.EntityType
import app.theme.AppTheme
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.MessageLongPressEvent
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.state.imagepreview.MessageActionResult
import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.state.messages.MessageListState
import io.getstream.chat.android.compose.state.messages.UserMessageInteractionState
import io.getstream.chat.android.compose.ui.components.LoadingIndicator
import kotlinx.coroutines.launch

/**
 * The messages, newest at the bottom; [loadingMoreContent] tops them while older ones remain and
 * asks for them ([onMessagesStartReached]) when it comes into view. The newest message in view is
 * reported ([onLastVisibleMessageChanged]), and so is reaching the bottom ([onScrolledToBottom]).
 */
@Composable
fun Messages(
    messagesState: MessageListState,
    lazyListState: LazyListState,
    onMessagesStartReached: () -> Unit,
    onLastVisibleMessageChanged: (Message) -> Unit,
    onScrolledToBottom: () -> Unit,
    modifier: Modifier,
    contentPadding: PaddingValues,
    helperContent: @Composable BoxScope.() -> Unit,
    loadingMoreContent: @Composable () -> Unit,
    itemContent: @Composable (MessageItemState) -> Unit,
) {
    val items = messagesState.messages
    Box(modifier) {
        LazyColumn(Modifier.fillMaxSize(), lazyListState, contentPadding, reverseLayout = true) {
            items(items, key = { it.message.id }) { itemContent(it) }
            if (!messagesState.endOfMessages) item { loadingMoreContent() }
        }
        helperContent()
    }
    LaunchedEffect(lazyListState, items) {
        snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo.map { it.index } }.collect { visible ->
            if (visible.isEmpty()) return@collect
            if (visible.last() >= items.size) onMessagesStartReached()
            items.getOrNull(visible.first())?.let { onLastVisibleMessageChanged(it.message) }
            if (visible.first() == 0) onScrolledToBottom()
        }
    }
}

/**
 * One message: a long press reports where it was pressed ([onLongItemClick]), a tap the message
 * ([onPressMessage]), a tap on the sender's avatar the sender ([onUserClick]) and on a reaction that
 * reaction ([onMessageReaction]). The stand-in's messages show no giphy, quote, picture preview or
 * thread link, so those callbacks are not called, nor is [onMessageDelete], which the menu does.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MessageContainer(
    item: MessageItemState,
    onLongItemClick: (MessageLongPressEvent) -> Unit,
    onMessageDelete: (Message) -> Unit,
    onThreadClick: (Message) -> Unit,
    onPressMessage: (Message) -> Unit,
    onGiphyActionClick: (Reaction) -> Unit,
    onMessageReaction: ((Reaction) -> Unit)?,
    onQuotedMessageClick: (Message) -> Unit,
    onImagePreviewResult: (MessageActionResult?) -> Unit,
    entity: InvitorEntity?,
    onUserClick: (User) -> Unit,
) {
    var layout by remember { mutableStateOf<LayoutCoordinates?>(null) }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = if (item.isMine) Arrangement.End else Arrangement.Start,
    ) {
        HighlightAvatar(item, entity) { onUserClick(item.message.user) }
        Column(
            Modifier.onGloballyPositioned { layout = it }.pointerInput(item) {
                detectTapGestures(
                    onTap = { onPressMessage(item.message) },
                    onLongPress = {
                        onLongItemClick(MessageLongPressEvent.MessageItemLongPressEvent(item.message, item, UserMessageInteractionState(layout, it)))
                    },
                )
            },
            horizontalAlignment = AppTheme.messageStyles.forMessage(item).alignment,
        ) {
            HighlightMessageContent(messageItem = item)
            HighlightReactions(item, onMessageReaction)
            HighlightMessageFooter(item)
        }
        HighlightTimestamp(item)
    }
}

/** Shows a way back to the newest message once the list is scrolled up or a new one came. */
@Composable
fun BoxScope.DefaultMessagesHelperContent(messagesState: MessageListState, lazyListState: LazyListState) {
    val scope = rememberCoroutineScope()
    // Only shows the button: unlike the SDK's helper, which scrolls to the bottom by itself when
    // the user sends a message or one arrives while the list is near the bottom, nothing here
    // scrolls without a tap.
    if (lazyListState.firstVisibleItemIndex > 0 || messagesState.newMessageState != null) {
        TextButton(onClick = { scope.launch { lazyListState.animateScrollToItem(0) } }, Modifier.align(Alignment.BottomEnd)) { Text("↓") }
    }
}

@Composable
fun DefaultMessagesLoadingMoreIndicator() = LoadingIndicator(Modifier.fillMaxWidth().padding(8.dp))

/** The sender's avatar beside others' messages, but not in a one-to-one user channel ([entity]). */
@Composable
fun HighlightAvatar(item: MessageItemState, entity: InvitorEntity?, onClick: (() -> Unit)? = null) {
    if (item.isMine || entity?.entityType == EntityType.User) return
    val user = item.message.user
    RenderAvatar(
        imageUrl = user.image,
        initials = user.name.split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() },
        modifier = Modifier.padding(end = 4.dp).size(32.dp),
        onClick = onClick,
    )
}

/** The message's bubble: its text and its attachments' names. */
@Composable
fun HighlightMessageContent(messageItem: MessageItemState) {
    val colors = AppTheme.colors
    Column(
        Modifier.widthIn(max = 260.dp)
            .background(if (messageItem.isMine) colors.ownMessagesBackground else colors.otherMessagesBackground, AppTheme.shapes.messageBubble)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        messageItem.message.attachments.forEach { Text((it.extraData["name"] ?: it.type).toString(), style = AppTheme.typography.footnote) }
        if (messageItem.message.text.isNotEmpty()) Text(messageItem.message.text, style = AppTheme.typography.body, color = colors.textHighEmphasis)
    }
}

/** The sender's name under others' messages that end a run. */
@Composable
fun HighlightMessageFooter(item: MessageItemState) {
    if (item.showMessageFooter && !item.isMine) {
        Text(item.message.user.name, style = AppTheme.typography.footnote, color = AppTheme.colors.textLowEmphasis)
    }
}

/** The message's reactions with their counts; a tap adds one when [onClick] is given. */
@Composable
fun HighlightReactions(item: MessageItemState, onClick: ((Reaction) -> Unit)? = null) {
    val counts = item.message.reactionCounts
    if (counts.isEmpty()) return
    Row {
        counts.forEach { (type, n) ->
            val tap = onClick?.let { Modifier.clickable { it(Reaction(item.message.id, type)) } } ?: Modifier
            Text("$type $n", tap.padding(2.dp), style = AppTheme.typography.footnote)
        }
    }
}

@Composable
fun HighlightTimestamp(item: MessageItemState) {
    Spacer(Modifier.size(4.dp))
    Text(AppTheme.dateFormatter.formatTime(item.message.createdAt), style = AppTheme.typography.footnote,
        color = AppTheme.colors.textLowEmphasis)
}
