package app.chat;

/**
 * Listener of chat events, the type of {@link ChatProviders}' event listener provider.
 */
public interface ChatEventListener {
}
