package app.chat

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.logging.Log
import com.facebook.react.bridge.ReactContext
import com.dorverix.client.MainActivity
import java.util.Locale

class ChatChannelView(context: Context) : FrameLayout(context), ViewModelStoreOwner {
    private val logger = Log.tagged("MessagesScreen")
    private val viewModel = ChannelListViewModel()

    override val viewModelStore = ViewModelStore()
    /**
     * Lazy so that view.id is read on first use rather than during construction, when the id may
     * not yet be set.
     */
    private val rtcViewEventEmitter: ChatEventEmitter by lazy {
        createRtcEmitter(context, this)
    }

    companion object {
        fun getEmitter(view: ChatChannelView): ChatEventEmitter {
            return view.rtcViewEventEmitter
        }

        fun getViewModel(view: ChatChannelView): ChannelListViewModel {
            return view.viewModel
        }

        /**
         * Reading State.value during composition subscribes to it, so a change to channelIdState
         * recomposes the content.
         */
        private fun unwrapChannelId(state: State<String>) = state.value

        private fun createRtcEmitter(
            context: Context,
            view: ChatChannelView
        ): ChatEventEmitter {
            return ChatEventEmitter(
                context as ReactContext,
                view.id
            )
        }
    }

    init {
        logger.d { "ChatChannelView created" }
        // Create a ComposeView to handle the Compose content
        val composeView = ComposeView(context)

        // Throws if the context is not a ReactContext, or if the current activity is null or not a
        // MainActivity.
        val activity = (context as ReactContext).currentActivity as MainActivity
        // Retrieve the current Locale
        val userLanguage = Locale.getDefault().language
        // Only Arabic switches to right-to-left, and the language is read once when the view is
        // constructed.
        val direction = if (userLanguage == "ar") LayoutDirection.Rtl else LayoutDirection.Ltr
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        composeView.setContent {
            CompositionLocalProvider(
                ChatProviders.getChatActionsProvider() provides getEmitter(this@ChatChannelView),
                ChatProviders.getReactContextProvider() provides context,
                LocalViewModelStoreOwner provides this@ChatChannelView,
                LocalLifecycleOwner provides activity,
                LocalLayoutDirection provides direction
            ) {
                // This is the view model owned by this view, not one shared with the activity.
                val props = getViewModel(this@ChatChannelView)
                val channelId = unwrapChannelId(props.channelIdState)
                ChannelViewContent(channelId = channelId, view = this@ChatChannelView)
            }
        }

        // Add the ComposeView as a child to the FrameLayout
        addView(composeView)
    }

    /** Its content is disposed once it leaves the window, so its view models end too (their owner clears them). */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelStore.clear()
    }

    /**
     * Each setter writes straight into the matching view model field. No
     * value is validated or transformed on the way.
     */
    fun setAccessRequestCount(accessRequestCount: Int) {
        viewModel.setRequestCount(accessRequestCount)
    }

    fun setChannelId(channelId: String?) {
        // A null id is stored as is.
        viewModel.setChannelId(channelId)
    }

    fun setCommunityMembersCountValue(membersCount: Int) {
        logger.d { "setCommunityMembersCountValue" }
        viewModel.setMemberCount(membersCount)
    }

    fun setCommunityViewerMembershipValue(viewerMembership: Int) {
        logger.d { "setCommunityViewerMembershipValue" }
        viewModel.setMemberStatus(viewerMembership)
    }

    fun setConnected(connected: Boolean) {
        viewModel.setConnected(connected)
    }

    fun setEventParticipationState(eventParticipationState: Int) {
        viewModel.setEventParticipation(eventParticipationState)
    }

    fun setIsMessageSendingEnabled(messageSendingEnabled: Boolean) {
        viewModel.setMessagingAllowed(messageSendingEnabled)
    }
}
