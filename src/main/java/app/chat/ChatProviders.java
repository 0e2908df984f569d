package app.chat;

import C0.I0_2;
import C0.x_2;

import com.facebook.react.bridge.ReactContext;

import kotlin.jvm.functions.Function0;

/**
 * Holds three static providers, each built once in the static block from a factory method below.
 */
public abstract class ChatProviders {
    private static final I0_2 chatActionsProvider$delegate;
    private static final I0_2 eventListenerProvider$delegate;
    private static final I0_2 reactContextProvider$delegate;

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
        reactContextProvider$delegate = x_2.d(null, function0, 1, null);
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
        eventListenerProvider$delegate = x_2.d(null, function02, 1, null);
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
        chatActionsProvider$delegate = x_2.d(null, function03, 1, null);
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

    public static final I0_2 getChatActionsProvider() {
        return chatActionsProvider$delegate;
    }

    public static final I0_2 getReactContextProvider() {
        return reactContextProvider$delegate;
    }
}
