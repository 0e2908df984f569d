/*
 * Builds the chat screen for one channel in Compose. While offline it shows only a spinner; online
 * it creates the messages, composer and popup view models and works out the community-membership
 * flags. It then stacks a Scaffold (header, composer, message list) under the popup menu, the
 * attachments picker and the dialogs. Every back press goes through handleBack, which closes the
 * topmost layer first. The popup view model's visibility drives both the picker and the first back
 * step, and popup-menu actions go to both the composer and the messages view models. The internal
 * panels below are drawn over the list by the list content.
 */
package app.chat.messages

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.models.Message
import com.dorverix.client.R
import app.chat.ChatProviders
import app.chat.MessageComposerViewModel
import app.chat.MessageComposerViewModelFactory
import app.chat.MessagesPopupViewModel
import app.chat.MessagesPopupViewModelFactory
import app.chat.MessagesViewModel
import app.chat.MessagesViewModelFactory
import io.getstream.chat.android.compose.ui.messages.attachments.AttachmentsPicker
import io.getstream.chat.android.compose.ui.components.ModeratedMessageDialog
import io.getstream.chat.android.compose.state.messages.MessageItemState
import io.getstream.chat.android.compose.ui.messages.selectedmessage.MessagePopupMenu
import app.chat.models.MemberStatus
import io.getstream.chat.android.common.state.DeleteMessage
import io.getstream.chat.android.common.state.EditMessage
import io.getstream.chat.android.common.state.SendAnyway
import io.getstream.chat.android.compose.state.messageoptions.MessageOption
import io.getstream.chat.android.compose.state.messageoptions.buildMessageOptions
import app.chat.ChannelListViewModel
import io.getstream.chat.android.compose.state.messages.SelectedMessageFailedModerationState
import io.getstream.chat.android.compose.state.messages.SelectedMessageOptionsState
import io.getstream.chat.android.compose.state.messages.SelectedMessageState
import io.getstream.chat.android.common.state.Delete
import io.getstream.chat.android.common.state.DeletedMessageVisibility
import io.getstream.chat.android.common.state.Edit
import io.getstream.chat.android.common.state.MessageFooterVisibility
import io.getstream.chat.android.common.state.Resend
import io.getstream.chat.android.compose.ui.messages.attachments.factory.AttachmentsPickerTabFactories
import app.chat.utils.isChannelOwner
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.compose.ui.components.SimpleDialog
import io.getstream.chat.android.ui.common.helper.DateFormatter
import app.logging.Log
import app.logging.LogLevel
import app.theme.AppTheme

/**
 * Shows a centred spinner while the network is unavailable and returns early, so no view model is
 * created and nothing is loaded until connectivity comes back. Back then calls onBack directly
 * instead of going through handleBack.
 */
@Composable
fun MessagesScreen(
    channelId: String,
    messageLimit: Int = 30,
    showHeader: Boolean = true,
    enforceUniqueReactions: Boolean = true,
    showDateSeparators: Boolean = true,
    showSystemMessages: Boolean = true,
    deletedMessageVisibility: DeletedMessageVisibility = DeletedMessageVisibility.ALWAYS_HIDDEN,
    messageFooterVisibility: MessageFooterVisibility = MessageFooterVisibility.WithTimeDifference(),
    onBack: () -> Unit = {},
    rootViewModel: ChannelListViewModel,
) {
    // Remembered, so every recomposition logs through the same tagged logger. Each log call checks
    // isLoggable for DEBUG first, so no message is built or sent when that level is off for this
    // tag.
    val logger = remember { Log.tagged("MessagesScreen") }
    // Rebuilt from the current context on every composition and handed to AppTheme in both the
    // offline and online branches, so dates format the same way in either.
    val dateFormatter = DateFormatter.from(LocalContext.current)
    // Read once here, then passed into the messages view model factory and used again by the
    // channel-opened effect below.
    val chatEvents = ChatProviders.getChatActionsProvider().current
    // Collected as Compose state, so each change in connectivity recomposes the screen and
    // switches between the spinner branch and the full screen.
    val isNetworkAvailable by rootViewModel.connectedState.collectAsState()
    // Captured here and handed to MessageInputContent.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The early return changes the composition structure. The view models and the second
    // BackHandler only enter composition once isNetworkAvailable is true.
    if (!isNetworkAvailable) {
        // This handler exists only in the offline branch. It bypasses handleBack because no view
        // models, overlays or threads exist yet to unwind.
        BackHandler(enabled = true) {
            if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
                logger.delegate.log(LogLevel.DEBUG, logger.tag, "Channel onBackPressed")
            }
            onBack()
        }
        AppTheme(dateFormatter = dateFormatter) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        // Nothing after this runs while offline.
        return
    }

    val context = LocalContext.current
    // The factory runs only when the current view model store has no MessagesViewModel yet. A
    // later change to channelId or to any flag passed here does not reach an instance that already
    // exists.
    val messagesViewModel = viewModel<MessagesViewModel>(
        factory = MessagesViewModelFactory(
            context,
            channelId,
            rootViewModel,
            enforceUniqueReactions = enforceUniqueReactions,
            messageLimit = messageLimit,
            showDateSeparators = showDateSeparators,
            showSystemMessages = showSystemMessages,
            deletedMessageVisibility = deletedMessageVisibility,
            messageFooterVisibility = messageFooterVisibility,
            chatEvents = chatEvents,
        )
    )
    // Created alongside the messages view model. The two must leave a thread together, which is
    // why handleBack calls both.
    val composerViewModel = viewModel<MessageComposerViewModel>(
        factory = MessageComposerViewModelFactory(channelId)
    )
    // Owns the attachments picker's visibility. handleBack checks it before anything else, and
    // AttachmentsPickerMenu shows or hides the sheet from it.
    val popViewModel = viewModel<MessagesPopupViewModel>(
        factory = MessagesPopupViewModelFactory(LocalContext.current)
    )
    // The membership flags below all derive from this channel and the root member status. For a
    // non-private community with status NotSet: canParticipate is true and isReadOnly and
    // isDisapproved are false, so the composer shows. The same status in a private community makes
    // isReadOnly true, so the composer is hidden. Status Disapproved gives canParticipate false
    // and both other flags true.
    val channel = messagesViewModel.channel

    // Non-member of a community who was not rejected
    val canParticipate = channel.isCommunity &&
        rootViewModel.memberStatusState.value != MemberStatus.Member.code &&
        rootViewModel.memberStatusState.value != MemberStatus.Disapproved.code
    // Rejected, or not yet a member of a private community
    val isReadOnly = channel.isCommunity && (
        rootViewModel.memberStatusState.value == MemberStatus.Disapproved.code ||
            (channel.isPrivateCommunity && rootViewModel.memberStatusState.value != MemberStatus.Member.code)
        )
    // Disapproved always implies isReadOnly. Such a user gets no composer and the unavailable
    // panel, never a join panel.
    val isDisapproved = channel.isCommunity &&
        rootViewModel.memberStatusState.value == MemberStatus.Disapproved.code

    // Each back press undoes exactly one layer, in this order: the attachments popup, then the
    // message overlay, then the open thread, and only then the screen itself. Keyed on channel, so
    // the captured channel membership stays current.
    val handleBack: () -> Unit = remember(logger, messagesViewModel, popViewModel, composerViewModel, onBack, channel) {
        {
            // Logs every back press that reaches this lambda, from either the system back handler
            // or the header.
            if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
                logger.delegate.log(LogLevel.DEBUG, logger.tag, "BACK HANDLER CALLED")
            }
            // Thread and overlay state are read when back is pressed, not when the lambda is
            // remembered, so each press sees the current state.
            val isInThread = messagesViewModel.isInThread
            val isOverlayShowing = messagesViewModel.isOverlayShowing()
            when {
                // The attachments picker is checked first because it is drawn above the overlay
                // and the list.
                popViewModel.isVisible() -> popViewModel.setVisible(false)
                isOverlayShowing -> {
                    if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
                        logger.delegate.log(LogLevel.DEBUG, logger.tag, "showing overlay")
                    }
                    // Closes only the message overlay. The thread and the screen stay as they are
                    // until the next press.
                    messagesViewModel.dismissOverlay(null)
                }
                // Both view models must leave the thread together, or the composer would keep
                // targeting the thread while the list shows the channel.
                isInThread -> {
                    messagesViewModel.leaveThread()
                    composerViewModel.leaveThread()
                }
                else -> {
                    // onBack runs first. A member whose role is Guest then also leaves the
                    // channel. A null membership or any other role keeps it.
                    onBack()
                    val membership = channel.membership
                    if (membership != null && membership.channelRole == ChannelRole.Guest) {
                        messagesViewModel.leaveChannel()
                    }
                }
            }
        }
    }

    // Runs once per channelId, not on every recomposition. With no current user, the owner flag
    // passed is null rather than false.
    LaunchedEffect(channelId) {
        // May be null before a user is connected, which the owner flag below passes on as null.
        val user = ChatClient.instance().getCurrentUser()
        // isChannelOwner runs only when there is a current user.
        chatEvents.onChannelOpened(channel.ownCapabilities, user?.let { isChannelOwner(channel, it) })
    }

    // Registered only in the online branch. The offline handler has already left composition, so
    // exactly one back handler is active at a time.
    BackHandler(enabled = true) {
        if (logger.validator.isLoggable(LogLevel.DEBUG, logger.tag)) {
            logger.delegate.log(LogLevel.DEBUG, logger.tag, "Channel onBackPressed")
        }
        handleBack()
    }

    // Picker tabs are gated on channel capability strings. The first and third flags both come
    // from "upload-image".
    val tabFactories = AttachmentsPickerTabFactories.defaultFactories(
        channel.ownCapabilities.contains("upload-image"),
        channel.ownCapabilities.contains("upload-file"),
        channel.ownCapabilities.contains("upload-image"),
    )

    // The tab factories go into the theme so the attachments picker built further down uses the
    // capability-gated tabs.
    AppTheme(
        dateFormatter = dateFormatter,
        attachmentsPickerTabFactories = tabFactories,
    ) {
        // Children of this Box are drawn in order, so the popup menu, picker and dialogs below sit
        // above the Scaffold.
        Box(modifier = Modifier.fillMaxSize()) {
            // Fills the outer Box. Everything drawn after it in that Box lands on top of it.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    if (showHeader) {
                        // The header gets handleBack, so its back action unwinds the same layers
                        // in the same order as the system back button.
                        ChannelContent(showHeader, messagesViewModel, channel, handleBack, rootViewModel, isReadOnly)
                    }
                },
                bottomBar = {
                    when {
                        // Read-only users get no composer; the list's panels tell them why.
                        isReadOnly -> Unit
                        else -> MessageInputContent(
                            this@Box,
                            composerViewModel,
                            true,
                            rootViewModel,
                            messagesViewModel,
                            channel,
                            keyboardController,
                            popViewModel,
                        )
                    }
                },
                content = { padding ->
                    Box(modifier = Modifier.padding(padding).fillMaxSize()) {
                        // The list draws the community and suspicious-user panels over itself.
                        MessagesScreenLambda(messagesViewModel, channel, composerViewModel, rootViewModel, canParticipate, isDisapproved)(PaddingValues())
                    }
                },
            )
            // Recomputed only when the messagesState instance changes, not on every recomposition.
            val selectedMessageState = remember(messagesViewModel.messagesState) {
                // The selection also drives the popup menu's visibility and content below.
                messagesViewModel.messagesState.selectedMessageState
            }
            // Falls back to an empty Message, whose empty id keeps the popup menu hidden.
            val selectedMessage = selectedMessageState?.message ?: Message()
            // Layout coordinates of the composable that raised the last message interaction. The
            // popup menu uses them as its anchor.
            val eventSourceComposableLayout =
                messagesViewModel.userMessageInteractionState.eventSourceComposableLayout
            // Gets the selected item state and the selection state separately. The menu is visible
            // only when both are present together with a touch point.
            MessagesScreenPopupMenus(
                messagesViewModel,
                messagesViewModel.selectedMessageItemState,
                composerViewModel,
                selectedMessageState,
                selectedMessage,
                eventSourceComposableLayout,
            )
            // Drawn after the popup menus, so an open picker sits above them.
            AttachmentsPickerMenu(popViewModel, composerViewModel)
            // The moderation dialog, then the delete dialog, so the delete dialog is drawn
            // topmost.
            MessageModerationDialog(messagesViewModel, composerViewModel)
            MessageDialogs(messagesViewModel)
        }
    }
}

/**
 * Popup menu for a long-pressed message, anchored to the bounds of the composable that raised the
 * event.
 */
@Composable
private fun BoxScope.MessagesScreenPopupMenus(
    messagesViewModel: MessagesViewModel,
    messageItemState: MessageItemState?,
    composerViewModel: MessageComposerViewModel,
    selectedMessageState: SelectedMessageState?,
    selectedMessage: Message,
    eventSourceLayout: LayoutCoordinates?,
) {
    // Collected, so the options below are rebuilt when the current user changes.
    val user by messagesViewModel.currentUser.collectAsState()
    val ownCapabilities = messagesViewModel.ownCapabilities
    val reactionTypes = messagesViewModel.reactionTypes
    val isInThread = messagesViewModel.isInThread
    val interactionState = messagesViewModel.userMessageInteractionState
    // Rebuilt on every composition from the selected message, the user, thread mode, capabilities
    // and reaction types.
    val newMessageOptions = buildMessageOptions(selectedMessage, user, isInThread, ownCapabilities, reactionTypes)
    // Keeps the last non-empty options so the menu keeps its content while fading out
    var messageOptions by remember { mutableStateOf(emptyList<MessageOption>()) }
    // An empty result is ignored on purpose. While the selection clears and the menu fades out, it
    // keeps showing the previous options instead of collapsing.
    if (newMessageOptions.isNotEmpty()) {
        // Writing to remembered state during composition schedules one more recomposition, which
        // then sees the same list.
        messageOptions = newMessageOptions
    }

    // Shown only when all four hold: an item is selected, a touch point is recorded, the selection
    // is in options mode, and the message has a non-empty id.
    AnimatedVisibility(
        visible = messagesViewModel.selectedMessageItemState != null &&
            interactionState.touchPoint != Offset.Unspecified &&
            selectedMessageState is SelectedMessageOptionsState &&
            selectedMessage.id.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(durationMillis = 150)),
    ) {
        // eventSourceLayout must be non-null whenever the menu is visible. A detached layout gives
        // null bounds instead of stale window coordinates.
        val bounds = if (eventSourceLayout!!.isAttached) eventSourceLayout.boundsInWindow() else null
        // Receives the last non-empty options list, so the menu keeps its entries while it fades
        // out over 150 ms.
        MessagePopupMenu(
            messageItemState,
            messageOptions,
            ownCapabilities,
            bounds,
            { action ->
                composerViewModel.performMessageAction(action)
                // Every action goes to the composer first and then to the messages view model.
                // Each one acts on the kinds it handles.
                messagesViewModel.performMessageAction(action)
            },
            { messagesViewModel.showMessageReactions(selectedMessage) },
            AppTheme.shapes.popupMenu,
            AppTheme.colors.overlay,
            onDismiss = { messagesViewModel.dismissPopup() },
        )
    }
}

/**
 * Overlay on top of the message list for non-members of a non-private community. The translucent
 * background keeps the list visible behind it.
 */
@Composable
internal fun BoxScope.ParticipateNonPrivateCommunityPanel(messagesViewModel: MessagesViewModel) {
    // The prompt has a fixed 250 dp width and SpaceBetween pushes the join button to the far end
    // of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xBBFFFFFF))
            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Secret communities get their own prompt text. Every other community gets the generic
        // join prompt.
        val promptRes = if (messagesViewModel.channel.isSecretCommunity) {
            // Chosen from the channel on every composition, so the text follows the channel's
            // current community type.
            R.string.join_secret_community_prompt
        } else {
            R.string.join_community_prompt
        }
        Text(
            text = stringResource(promptRes),
            modifier = Modifier.width(250.dp),
            color = Color(0xFF000000),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
        // Sends a join request straight away; this panel has no requested state.
        Button(
            modifier = Modifier.height(28.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primaryAccent,
                contentColor = Color(0xFFFFFFFF),
            ),
            shape = RoundedCornerShape(20.dp),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
            onClick = { messagesViewModel.memberActions.requestJoin() },
        ) {
            Text(
                text = stringResource(R.string.join),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            )
        }
    }
}

/**
 * Covers the message list for those not yet in a private community, who get no composer. It fills
 * the list's area with a cropped background image, arranged as a join row, a centred card and a
 * notice.
 */
@Composable
internal fun BoxScope.ParticipatePrivateCommunityPanel(
    messagesViewModel: MessagesViewModel,
    rootViewModel: ChannelListViewModel,
) {
    // SpaceBetween spreads the three rows out: the join row at the top, the card in the middle and
    // the notice at the bottom, over the cropped background image.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(painterResource(R.drawable.community_background), contentScale = ContentScale.Crop),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Opaque white, unlike the translucent non-private panel, because the full-size background
        // hides the list anyway.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFFFFFF))
                .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.request_to_join_prompt),
                modifier = Modifier.width(250.dp),
                color = Color(0xFF000000),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            // Any status other than NotSet counts as already requested. Only the colour and label
            // change, and the click handler stays the same.
            val buttonColor = if (rootViewModel.memberStatusState.value != MemberStatus.NotSet.code) {
                // The disabled colour only changes how the button looks. The Button stays enabled
                // and its click still calls requestJoin.
                AppTheme.colors.disabled
            } else {
                AppTheme.colors.primaryAccent
            }
            Button(
                modifier = Modifier.height(28.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = buttonColor,
                    contentColor = Color(0xFFFFFFFF),
                ),
                shape = RoundedCornerShape(20.dp),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                onClick = { messagesViewModel.memberActions.requestJoin() },
            ) {
                // Uses the same test as the colour above, so label and colour always change
                // together.
                val labelRes = if (rootViewModel.memberStatusState.value != MemberStatus.NotSet.code) {
                    R.string.join_requested
                } else {
                    R.string.request_to_join
                }
                Text(
                    text = stringResource(labelRes),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                )
            }
        }
        // Centres the fixed-size card across the full width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // A 170 dp square with 32 dp rounded corners, holding the title and the large text
            // under it.
            Column(
                modifier = Modifier
                    .width(170.dp)
                    .height(170.dp)
                    .background(Color(0x901F4D00), RoundedCornerShape(32.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.private_community_title),
                    modifier = Modifier.padding(bottom = 10.dp),
                    color = Color(0xFFFFFFFF),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title,
                )
                // Set at 52 sp below the title inside the card.
                Text(
                    text = "\ud83d\ude0e",
                    fontSize = 52.sp,
                )
            }
        }
        // The bottom bar spans the full width on the bars background colour.
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .background(AppTheme.colors.barsBackground)
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.private_community_notice),
                    color = AppTheme.colors.textLowEmphasis,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
                // Gap between the notice text and the 4 dp by 200 dp bar under it.
                Spacer(modifier = Modifier.size(16.dp))
                Box(
                    modifier = Modifier
                        .height(4.dp)
                        .width(200.dp)
                        .background(Color(0xFF636366), RoundedCornerShape(2.dp))
                )
            }
        }
    }
}

/**
 * Shown over the message list for a suspicious user. Its only action responds with "block".
 */
@Composable
internal fun BoxScope.SuspiciousUserPanel(messagesViewModel: MessagesViewModel) {
    // Same translucent row layout as the non-private community panel, with a grey button instead
    // of the accent colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xBBFFFFFF))
            .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.suspicious_user_warning),
            modifier = Modifier.width(250.dp),
            color = Color(0xFF000000),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
        // Uses a fixed grey rather than a theme colour, so it does not follow the theme.
        Button(
            modifier = Modifier.height(28.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(0xFF666666),
                contentColor = Color(0xFFFFFFFF),
            ),
            shape = RoundedCornerShape(20.dp),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
            onClick = { messagesViewModel.memberActions.respond("block") },
        ) {
            Text(
                text = stringResource(R.string.block),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            )
        }
    }
}

/**
 * Bottom sheet for picking attachments, visible while popViewModel reports it visible.
 */
@Composable
private fun BoxScope.AttachmentsPickerMenu(
    popViewModel: MessagesPopupViewModel,
    composerViewModel: MessageComposerViewModel,
) {
    // Both exit animations wait 150 ms before they start. The fade and the slide begin together,
    // so the sheet slides down while it fades.
    AnimatedVisibility(
        visible = popViewModel.isVisible(),
        enter = fadeIn(),
        exit = fadeOut(animationSpec = tween(delayMillis = 150)),
    ) {
        // The first callback receives the picked attachments and the second cancels. Both hide the
        // sheet first. The sheet is pinned to the bottom at 350 dp high and slides by its full
        // height, so it enters from just below the bottom edge.
        AttachmentsPicker(
            popViewModel,
            { attachments ->
                popViewModel.setVisible(false)
                // Runs after the sheet is hidden. The composer now holds the selection, and the
                // picker does not keep it.
                composerViewModel.addSelectedAttachments(attachments)
            },
            {
                // Hiding first means a fast second back press goes to the next layer instead of
                // the picker.
                popViewModel.setVisible(false)
                // Cancelling both hides the sheet and discards whatever was picked.
                popViewModel.dismissAttachments()
            },
            Modifier
                .align(Alignment.BottomCenter)
                .height(350.dp)
                .animateEnterExit(
                    enter = slideInVertically(
                        animationSpec = tween(),
                        initialOffsetY = { it },
                    ),
                    exit = slideOutVertically(
                        animationSpec = tween(delayMillis = 150),
                        targetOffsetY = { it },
                    ),
                ),
        )
    }
}

/**
 * Shown over the message list for a Disapproved user. The list stays composed underneath.
 */
@Composable
internal fun BoxScope.CommunityUnavailablePanel() {
    // Bottom arrangement keeps the notice bar at the bottom edge, over the cropped background that
    // fills the rest of the list area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .paint(painterResource(R.drawable.community_background), contentScale = ContentScale.Crop),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .background(AppTheme.colors.barsBackground)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The spacers above and below give the bar 8 dp of padding at the top and bottom, with
            // 16 dp between the text and the 4 dp by 200 dp bar.
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = stringResource(R.string.community_unavailable),
                color = AppTheme.colors.textLowEmphasis,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Box(
                modifier = Modifier
                    .height(4.dp)
                    .width(200.dp)
                    .background(Color(0xFF636366), RoundedCornerShape(2.dp))
            )
            Spacer(modifier = Modifier.size(8.dp))
        }
    }
}

/**
 * Runs the message-action stream through ChatSettingsUpdater and shows a confirmation dialog for
 * the first pending Delete action.
 */
@Composable
private fun MessageDialogs(messagesViewModel: MessagesViewModel) {
    // Keyed on the view model. Collection runs as long as this composable stays in composition
    // with that instance, and is cancelled when it leaves or the instance changes.
    LaunchedEffect(messagesViewModel) {
        messagesViewModel.messageActions.collect(ChatSettingsUpdater(messagesViewModel))
    }
    // collectAsState without an initial value means messageActions is a StateFlow. The same flow
    // feeds ChatSettingsUpdater above and this state.
    val messageActions by messagesViewModel.messageActions.collectAsState()
    // Only the first pending Delete action gets a dialog. Confirming deletes that message, and
    // dismissing removes just that action, so the next one can show.
    val deleteAction = messageActions.firstOrNull { it is Delete }
    if (deleteAction != null) {
        // The arguments are the title, the body, the confirm action that deletes the message, the
        // dismiss action that clears only this action, and the dialog padding.
        SimpleDialog(
            stringResource(R.string.delete_message_title),
            stringResource(R.string.delete_message_text),
            { messagesViewModel.deleteMessage(deleteAction.message) },
            { messagesViewModel.dismissMessageAction(deleteAction) },
            Modifier.padding(16.dp),
        )
    }
}

/**
 * Shown only while the selected message is in the failed-moderation state. Any other selection
 * leaves it out of composition.
 */
@Composable
private fun MessageModerationDialog(
    messagesViewModel: MessagesViewModel,
    composerViewModel: MessageComposerViewModel,
) {
    // Read straight from messagesState on every recomposition, unlike the remembered copy in
    // MessagesScreen.
    val selectedMessageState = messagesViewModel.messagesState.selectedMessageState
    // Falls back to an empty Message so the dialog call below always has a non-null message.
    val selectedMessage = selectedMessageState?.message ?: Message()
    // Smart cast on the selection type, so this dialog never shows for the options or reactions
    // states.
    if (selectedMessageState is SelectedMessageFailedModerationState) {
        ModeratedMessageDialog(
            selectedMessage,
            { messagesViewModel.dismissPopup() },
            { message, action ->
                if (action == DeleteMessage) {
                    // Deletion goes to the messages view model, called with a second argument of
                    // true, unlike the plain call in the delete dialog.
                    messagesViewModel.deleteMessage(message, true)
                } else if (action == EditMessage) {
                    // Edit goes to the composer only, unlike popup-menu actions, which reach both
                    // view models.
                    composerViewModel.performMessageAction(Edit(message))
                } else if (action == SendAnyway) {
                    // Resend goes to the messages view model only. Any action other than these
                    // three does nothing.
                    messagesViewModel.performMessageAction(Resend(message))
                }
            },
            Modifier.background(
                shape = MaterialTheme.shapes.medium,
                color = AppTheme.colors.barsBackground,
            ),
        )
    }
}
