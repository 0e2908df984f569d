/*
 * Defines three Compose composition locals for chat: the chat action callbacks, an event listener
 * and a ReactContext. The static initializer creates each one once, with structural equality and a
 * factory for the value read when no provider is in scope. Those defaults are the
 * NoOpRtcViewEventEmitterDelegate singleton, a new ChatEventListenerImpl and null. Only the
 * callbacks and context locals have public getters here.
 */
package app.chat;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import com.facebook.react.bridge.ReactContext;

import kotlin.jvm.functions.Function0;

public abstract class ChatProviders {
    private static final ProvidableCompositionLocal<ChatEventCallbacks> chatActionsProvider;
    private static final ProvidableCompositionLocal<ChatEventListener> eventListenerProvider;
    private static final ProvidableCompositionLocal<ReactContext> reactContextProvider;

    static {
        Function0 reactContextFactory = new Function0() {
            @Override
            public final Object invoke() {
                return ChatProviders.defaultReactContext();
            }
        };
        // Under structural equality, providing a new value equal to the current one does not
        // invalidate the composables that read this local.
        reactContextProvider = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), reactContextFactory);
        Function0 eventListenerFactory = new Function0() {
            @Override
            public final Object invoke() {
                return ChatProviders.defaultEventListener();
            }
        };
        eventListenerProvider = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), eventListenerFactory);
        Function0 chatActionsFactory = new Function0() {
            @Override
            public final Object invoke() {
                return ChatProviders.defaultChatActions();
            }
        };
        chatActionsProvider = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), chatActionsFactory);
    }

    private static final ChatEventCallbacks defaultChatActions() {
        return NoOpRtcViewEventEmitterDelegate.INSTANCE;
    }

    private static final ChatEventListener defaultEventListener() {
        return new ChatEventListenerImpl();
    }

    /**
     * Without a provider, reading the context local yields null, so every reader must handle null.
     */
    private static final ReactContext defaultReactContext() {
        return null;
    }

    public static final ProvidableCompositionLocal<ChatEventCallbacks> getChatActionsProvider() {
        return chatActionsProvider;
    }

    public static final ProvidableCompositionLocal<ReactContext> getReactContextProvider() {
        return reactContextProvider;
    }
}
