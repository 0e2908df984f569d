/*
 * Default ChatEventListener that declares no methods of its own and holds only a tagged logger.
 */
package app.chat;

import app.logging.Log;
import app.logging.TaggedLogger;

public final class ChatEventListenerImpl implements ChatEventListener {

    private final TaggedLogger logger = Log.tagged("InvitorChatEventListener");
}
