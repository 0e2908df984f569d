package app.chat;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

import com.facebook.react.bridge.ReactContext;

import kotlin.jvm.functions.Function0;

/**
 * Holds three static providers, each built once in the static block from a factory method below.
 */
public abstract class ChatProviders {
    private static final ProvidableCompositionLocal<ChatEventCallbacks> chatActionsProvider$delegate;
    private static final ProvidableCompositionLocal<ChatEventListener> eventListenerProvider$delegate;
    private static final ProvidableCompositionLocal<ReactContext> reactContextProvider$delegate;

    static {
        Function0 function0 = new Function0() {
            @Override
            public final Object invoke() {
                ReactContext reactContextProvider$lambda$0;
                reactContextProvider$lambda$0 = ChatProviders.reactContextProvider$lambda$0();
                return reactContextProvider$lambda$0;
            }
        };
        // This factory returns null, so code reading the ReactContext provider must handle a null
        // context.
        reactContextProvider$delegate = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), function0);
        Function0 function02 = new Function0() {
            @Override
            public final Object invoke() {
                ChatEventListener eventListenerProvider$lambda$0;
                eventListenerProvider$lambda$0 = ChatProviders.eventListenerProvider$lambda$0();
                return eventListenerProvider$lambda$0;
            }
        };
        // The factory creates a new ChatEventListenerImpl every time it runs rather than sharing
        // one instance.
        eventListenerProvider$delegate = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), function02);
        Function0 function03 = new Function0() {
            @Override
            public final Object invoke() {
                ChatEventCallbacks chatActionsProvider$lambda$0;
                chatActionsProvider$lambda$0 = ChatProviders.chatActionsProvider$lambda$0();
                return chatActionsProvider$lambda$0;
            }
        };
        // Unlike the listener factory, this one always returns the same
        // NoOpRtcViewEventEmitterDelegate.INSTANCE.
        chatActionsProvider$delegate = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), function03);
    }

    private static final ChatEventCallbacks chatActionsProvider$lambda$0() {
        return NoOpRtcViewEventEmitterDelegate.INSTANCE;
    }

    private static final ChatEventListener eventListenerProvider$lambda$0() {
        return new ChatEventListenerImpl();
    }

    private static final ReactContext reactContextProvider$lambda$0() {
        return null;
    }

    public static final ProvidableCompositionLocal<ChatEventCallbacks> getChatActionsProvider() {
        return chatActionsProvider$delegate;
    }

    public static final ProvidableCompositionLocal<ReactContext> getReactContextProvider() {
        return reactContextProvider$delegate;
    }
}
