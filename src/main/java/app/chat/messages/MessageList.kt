/*
 * Message list of the channel screen. MessageList takes a MessagesViewModel and fills every
 * callback with the matching view model method: open a thread, open the action menu, delete, load
 * older messages, mark as read, clear the new-message flag, react, and show a quoted message in
 * chat. It then hands the current list state to MessageListContent, which shows loading content,
 * the message list or empty content depending on that state. Items go through
 * DefaultMessageContainer to the library's MessageContainer. The empty state is
 * MessageListEmptyContent: a background picture, a card and three quick messages whose taps report
 * their 1-based position and text.
 */
package app.chat.messages

import app.chat.MessagesViewModel
import app.chat.models.EntityType
import app.network.ChatIcons
import app.network.ChatStrings
import app.theme.AppTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.client.models.InvitorEntity
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.MessageLongPressEvent
import io.getstream.chat.android.client.models.Reaction
import io.getstream.chat.android.client.models.User
import io.getstream.chat.android.compose.state.imagepreview.MessageAction
import io.getstream.chat.android.compose.state.imagepreview.MessageActionResult
import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.state.messages.MessageListState
import io.getstream.chat.android.compose.ui.components.LoadingIndicator
import io.getstream.chat.android.compose.ui.messages.list.DefaultMessagesHelperContent
import io.getstream.chat.android.compose.ui.messages.list.DefaultMessagesLoadingMoreIndicator
import io.getstream.chat.android.compose.ui.messages.list.MessageContainer
import io.getstream.chat.android.compose.ui.messages.list.Messages
import io.getstream.chat.android.compose.ui.util.rememberMessageListState

/**
 * Callers pass these arguments by position, so in MessageList the callback given seventh lands in
 * onGiphyActionClick.
 */
@Composable
fun DefaultMessageContainer(
    messageListItem: MessageItemState,
    onImagePreviewResult: (MessageActionResult?) -> Unit,
    onThreadClick: (Message) -> Unit,
    onPressMessage: (Message) -> Unit,
    onLongItemClick: (MessageLongPressEvent) -> Unit,
    onMessageDelete: (Message) -> Unit = {},
    onGiphyActionClick: (Reaction) -> Unit,
    onQuotedMessageClick: (Message) -> Unit,
    onMessageReaction: ((Reaction) -> Unit)? = null,
    entity: InvitorEntity? = null,
    onUserClick: (User) -> Unit = {},
) {
    // These arguments are positional, so their order must follow MessageContainer's own parameter
    // list rather than this function's.
    MessageContainer(
        messageListItem,
        onLongItemClick,
        onMessageDelete,
        onThreadClick,
        onPressMessage,
        onGiphyActionClick,
        onMessageReaction,
        onQuotedMessageClick,
        onImagePreviewResult,
        entity,
        onUserClick
    )
}

/**
 * MessageList's own default replaces this with MessageListEmptyContent, so it only appears through
 * MessageListContent's defaults.
 */
@Composable
public fun DefaultMessageListEmptyContent(modifier: Modifier){
    // The caller's modifier is extended with the app background and gives the size. With a bare
    // Modifier, the box just wraps the centred text.
    Box(
        modifier = modifier.background(AppTheme.colors.appBackground),
        contentAlignment = Alignment.Center
    ) {
        // This is the same noMessages string that MessageListEmptyContent shows in its card.
        Text(
            text = stringResource(ChatStrings.noMessages),
            style = AppTheme.typography.bodyBold,
            color = AppTheme.colors.textLowEmphasis,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * MessageList and MessageListContent both use this as their default loadingContent and pass their
 * own modifier, so the spinner takes the list's size and placement.
 */
@Composable
public fun DefaultMessageListLoadingIndicator(modifier: Modifier){
    LoadingIndicator(modifier = modifier)
}

/**
 * Defaults may only refer to parameters declared earlier, which is why viewModel comes first and
 * onQuickMessageClick and lazyListState come before the slots that use them. onPressMessage has no
 * default and must always be supplied.
 */
@Composable
fun MessageList(
    viewModel: MessagesViewModel,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(vertical = 16.dp),
    lazyListState: LazyListState = rememberMessageListState(
        parentMessageId = viewModel.currentState.parentMessageId
    ),
    onThreadClick: (Message) -> Unit = { message ->
        viewModel.openMessageThread(message)
    },
    onPressMessage: (Message) -> Unit,
    onLongItemClick: (MessageLongPressEvent) -> Unit = { event ->
        viewModel.openMessageActions(event.message)
    },
    onMessageDelete: (Message) -> Unit = { message ->
        viewModel.deleteMessage(message)
    },
    onMessagesStartReached: () -> Unit = { viewModel.loadOlderMessages() },
    onLastVisibleMessageChanged: (Message) -> Unit = { message ->
        viewModel.updateLastSeenMessage(message)
    },
    onScrolledToBottom: () -> Unit = { viewModel.clearNewMessageState() },
    onReactionPicked: (Reaction) -> Unit = { reaction ->
        viewModel.onReactionPicked(reaction)
    },
    onQuotedMessageClick: (Message) -> Unit = { message ->
        viewModel.showInChat(message.id)
    },
    onMessageReaction: ((Reaction) -> Unit)? = null,
    onUserClick: (User) -> Unit = {},
    onShowInChatResult: (MessageActionResult?) -> Unit = { result ->
        if (result?.action == MessageAction.SHOW_IN_CHAT) viewModel.showInChat(result.messageId)
    },
    onQuickMessageClick: (Int, String) -> Unit = { _, _ -> },
    loadingContent: @Composable () -> Unit = { DefaultMessageListLoadingIndicator(modifier) },
    emptyContent: @Composable () -> Unit = {
        MessageListEmptyContent(modifier, viewModel, onQuickMessageClick)
    },
    helperContent: @Composable BoxScope.() -> Unit = {
        DefaultMessagesHelperContent(viewModel.currentState, lazyListState)
    },
    loadingMoreContent: @Composable () -> Unit = { DefaultMessagesLoadingMoreIndicator() },
    itemContent: @Composable (MessageItemState) -> Unit = { messageListItem ->
        DefaultMessageContainer(
            messageListItem,
            onShowInChatResult,
            onThreadClick,
            onPressMessage,
            onLongItemClick,
            onMessageDelete,
            onReactionPicked,
            onQuotedMessageClick,
            onMessageReaction,
            viewModel.channel.entity,
            onUserClick
        )
    },
) {
    // Read on every recomposition of MessageList, so it always reflects the view model's latest
    // state.
    val state = viewModel.currentState
    // currentState above and channel here read mutableStateOf values of the view model (channel,
    // thread parent, limit, selection, new message). A change in any of them recomposes
    // MessageList and rebuilds the list state. The first seven arguments below are positional and
    // follow MessageListContent's own parameter order; the rest are named.
    val entity = viewModel.channel.entity

    // onThreadClick, onReactionPicked and onMessageReaction are not passed on here. They reach
    // items only through the default itemContent, so a custom itemContent must wire them itself.
    MessageListContent(
        state,
        modifier,
        contentPadding,
        lazyListState,
        onMessagesStartReached,
        onLastVisibleMessageChanged,
        onScrolledToBottom,
        onPressMessage = onPressMessage,
        onLongItemClick = onLongItemClick,
        onMessageDelete = onMessageDelete,
        onShowInChatResult = onShowInChatResult,
        onQuotedMessageClick = onQuotedMessageClick,
        loadingContent = loadingContent,
        emptyContent = emptyContent,
        helperContent = helperContent,
        loadingMoreContent = loadingMoreContent,
        entity = entity,
        itemContent = itemContent
    )
}

/**
 * entity is declared before itemContent so that the itemContent default can refer to it. Defaults
 * that are left out fall back to no-op callbacks.
 */
@Composable
public fun MessageListContent(
    currentState: MessageListState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(vertical = 16.dp),
    lazyListState: LazyListState = rememberMessageListState(
        parentMessageId = currentState.parentMessageId
    ),
    onMessagesStartReached: () -> Unit = {},
    onLastVisibleMessageChanged: (Message) -> Unit = {},
    onScrolledToBottom: () -> Unit = {},
    onThreadClick: (Message) -> Unit = {},
    onPressMessage: (Message) -> Unit = {},
    onLongItemClick: (MessageLongPressEvent) -> Unit = {},
    onMessageDelete: (Message) -> Unit = {},
    onShowInChatResult: (MessageActionResult?) -> Unit = {},
    onReactionPicked: (Reaction) -> Unit = {},
    onQuotedMessageClick: (Message) -> Unit = {},
    loadingContent: @Composable () -> Unit = { DefaultMessageListLoadingIndicator(modifier) },
    emptyContent: @Composable () -> Unit = { DefaultMessageListEmptyContent(modifier) },
    helperContent: @Composable BoxScope.() -> Unit = {
        DefaultMessagesHelperContent(currentState, lazyListState)
    },
    loadingMoreContent: @Composable () -> Unit = { DefaultMessagesLoadingMoreIndicator() },
    entity:InvitorEntity? = null,
    itemContent: @Composable (MessageItemState) -> Unit = {
        DefaultMessageContainer(
            it,
            onShowInChatResult,
            onThreadClick,
            onPressMessage,
            onLongItemClick,
            onMessageDelete,
            onReactionPicked,
            onQuotedMessageClick,
            entity = entity
        )
    },
) {
    // Both values are read once per composition from the state passed in, and they alone decide
    // which branch shows.
    val isLoading = currentState.isLoading
    val messages = currentState.messages

    // Loading wins over content. While isLoading is true, any messages already held are hidden
    // behind loadingContent.
    if (isLoading) {
        // loadingContent is called with no arguments; the default reaches the modifier through the
        // lambda it was built in.
        loadingContent()
    } else if (messages.isNotEmpty()) {
        // Messages gets the same lazyListState that the default helperContent uses, so both work
        // on one scroll state. Through MessageList's defaults, reaching the start calls
        // loadOlderMessages, the last visible message goes to updateLastSeenMessage, and reaching
        // the bottom clears the new-message flag.
        Messages(
            currentState,
            lazyListState,
            onMessagesStartReached,
            onLastVisibleMessageChanged,
            onScrolledToBottom,
            modifier,
            contentPadding,
            helperContent,
            loadingMoreContent,
            itemContent
        )
    } else {
        // This is reached only when loading has finished and the list is empty.
        emptyContent()
    }

}

/**
 * This is MessageList's default emptyContent. It reads viewModel.channel during composition, so
 * the quick-message set follows the entity when it arrives or changes type.
 */
@Composable
fun MessageListEmptyContent(
    modifier: Modifier,
    viewModel: MessagesViewModel,
    onQuickMessageClick: (Int, String) -> Unit,
) {
    val entity = viewModel.channel.entity
    // Only a User entity gets the first set. A null entity or any other type falls back to the
    // "other" set.
    val quickMessages = if (entity?.entityType == EntityType.User) {
        // The strings are resolved during composition in this order; the first is reported as
        // position 1 and the third as 3.
        listOf(
            stringResource(ChatStrings.quick1),
            stringResource(ChatStrings.quick2),
            stringResource(ChatStrings.quick3),
        )
    } else {
        // The other set follows the same order, so its first string is also reported as position
        // 1.
        listOf(
            stringResource(ChatStrings.quickOther1),
            stringResource(ChatStrings.quickOther2),
            stringResource(ChatStrings.quickOther3),
        )
    }

    // paint comes after the bottom padding, so the background image stops 60dp above the bottom
    // edge and leaves that strip unpainted.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 60.dp)
            .paint(
                painterResource(ChatIcons.emptyChatBackground),
                contentScale = ContentScale.FillBounds
            ),
        verticalArrangement = Arrangement.SpaceAround,
    ) {
        // The weights split height 10:2 with the quick-message row. Because the row uses fill =
        // false, it takes only the height it needs within its share, and SpaceAround spreads out
        // what is left.
        Row(
            modifier = Modifier
                .weight(10f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A fixed 170dp square. The alpha byte 0x70 (112/255) makes it about 44% opaque, so
            // the background image shows through.
            Column(
                modifier = Modifier
                    .width(170.dp)
                    .height(170.dp)
                    .background(Color(0x701F4D00), RoundedCornerShape(32.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // White 15sp bold text, with a 10dp gap between it and the glyph below.
                Text(
                    text = stringResource(ChatStrings.noMessages),
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = Color(0xFFFFFFFF),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyBold,
                )
                // This is a UTF-16 surrogate pair, so it renders as a single glyph.
                Text(text = "\uD83E\uDD17", fontSize = 52.sp)
            }
        }
        // Items are built from the quickMessages list of three, and their indices feed the 1-based
        // position reported on click.
        LazyRow(
            modifier = Modifier.weight(2f, fill = false),
            contentPadding = PaddingValues(horizontal = 5.dp, vertical = 10.dp),
        ) {
            // clickable is applied after the inner 12dp padding, so taps on the pill's padded edge
            // do not register. indication = null removes the press ripple, and each item remembers
            // its own interaction source.
            itemsIndexed(quickMessages) { index, quickMessage ->
                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .padding(horizontal = 5.dp, vertical = 0.dp)
                        .background(Color(0xFFFFFFFF), RoundedCornerShape(20.dp))
                        .border(0.dp, Color(0xFFFFFFFF), RoundedCornerShape(20.dp))
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // Quick messages are reported with a 1-based position.
                            onQuickMessageClick(index + 1, quickMessage)
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The text sits centred in a 40dp-high pill. Its width follows the text plus
                    // 12dp of inner padding on each side, with 5dp of outer spacing between pills.
                    Text(text = quickMessage, fontSize = 16.sp, fontWeight = FontWeight.ExtraLight)
                }
            }
        }
    }
}
