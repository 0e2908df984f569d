package app.chat;

import app.logging.h_2;

/**
 * The log tag is fixed here and does not match this class's name.
 */
public final class ChatEventListenerImpl implements ChatEventListener {

    private final h_2 logger = oe.f_2.d("InvitorChatEventListener");
}
