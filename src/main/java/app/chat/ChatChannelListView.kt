package app.chat

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.channels.ChannelListScreen
import io.getstream.chat.android.client.ChatClient
import app.network.ChatStrings
import io.getstream.chat.android.offline.extensions.globalState
import app.theme.AppTheme
import com.facebook.react.bridge.ReactContext
import com.dorverix.client.MainActivity
import java.util.Locale
import kotlin.math.max

/**
 * The view is its own ViewModelStoreOwner, so view models resolved through
 * LocalViewModelStoreOwner inside the composition are scoped to this view instance rather than to
 * the activity.
 */
class ChatChannelListView(context: Context) : FrameLayout(context), ViewModelStoreOwner {
    override val viewModelStore: ViewModelStore = ViewModelStore()
    private val connectionState = MuteViewModel()

    private val composeView = ComposeView(context)
    /**
     * Lazy so that view.id is read on first use rather than during construction, when the id may
     * not yet be set.
     */
    private val rtcViewEventEmitter: ChatEventEmitter by lazy {
        createRtcEmitter(context, this)
    }

    companion object {
        fun getEmitter(view: ChatChannelListView): ChatEventEmitter {
            return view.rtcViewEventEmitter
        }

        fun getConnectionState(view: ChatChannelListView): MuteViewModel {
            return view.connectionState
        }

        private fun createRtcEmitter(
            context: Context,
            view: ChatChannelListView
        ): ChatEventEmitter {
            return ChatEventEmitter(
                context as ReactContext,
                view.id
            )
        }
    }

    init {
        // Throws if the context is not a ReactContext, or if the current activity is null or not a
        // MainActivity.
        val activity = (context as ReactContext).currentActivity as MainActivity
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val userLanguage = Locale.getDefault().language
        // Only Arabic switches to right-to-left. The language is read once here, so a later locale
        // change does not affect this view.
        val direction = if (userLanguage == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr
        // Host the channel list composable inside the FrameLayout
        composeView.setContent {
            CompositionLocalProvider(
                ChatProviders.getChatActionsProvider() provides getEmitter(this@ChatChannelListView),
                ChatProviders.getReactContextProvider() provides context,
                LocalViewModelStoreOwner provides this@ChatChannelListView,
                LocalLifecycleOwner provides activity,
                LocalLayoutDirection provides direction
            ) {
                // This is the activity provided just above.
                val currentActivity =
                    LocalLifecycleOwner.current
                val callbacks = ChatProviders.getChatActionsProvider().current

                // Keyed on the lifecycle owner, so collection restarts only if that owner changes,
                // and it is cancelled when the composition is disposed.
                LaunchedEffect(currentActivity) {
                    ChatClient.instance().globalState.totalUnreadCount
                        .collect { count ->
                            callbacks.onTotalUnreadCountChanged(count)
                        }
                }

                AppTheme {
                    val title = stringResource(ChatStrings.channelListTitle)
                    val connectionState = getConnectionState(this@ChatChannelListView)
                    ChannelListScreen(connected = connectionState,
                        title = title,
                        showSearch = false,
                        onContactsClick = {
                            callbacks.onPressContacts()
                        }, onCreateCommunityClick = {
                            callbacks.onCreateCommunityPressed()
                        }, onChannelClick = {
                            callbacks.onChatChannelListItemPressed(it.cid, it.entity)
                        })
                }
            }
        }

        // Set layout parameters for this container view
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(composeView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Once attached, the normal FrameLayout measure pass applies.
        if (composeView.isAttachedToWindow) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // Until attached, size this view from the compose content's first child
            val availableWidth =
                max(
                    0,
                    MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight,
                )
            val availableHeight =
                max(
                    0,
                    MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom,
                )

            // Only the size is reduced by padding; the parent's mode is kept. For example, a width
            // of 1080 with 16 padding on each side gives 1048.
            val matchParentWidthSpec =
                MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.getMode(widthMeasureSpec))
            val matchParentHeightSpec =
                MeasureSpec.makeMeasureSpec(
                    availableHeight, MeasureSpec.getMode(heightMeasureSpec)
                )
            // Measure the single child view with the calculated dimensions
            val child = composeView.getChildAt(0)
            // Before any content has been composed there is no child, so the view takes all the
            // available space.
            if (child == null) {
                setMeasuredDimension(availableWidth, availableHeight)
                return
            }
            child.measure(matchParentWidthSpec, matchParentHeightSpec)

            // Padding is added back so the measured size covers the padded area as well as the
            // child.
            setMeasuredDimension(
                child.measuredWidth + paddingLeft + paddingRight,
                child.measuredHeight + paddingTop + paddingBottom
            )
        }
    }

    fun setConnected(connected: Boolean) {
        connectionState.setConnected(connected)
    }
}
