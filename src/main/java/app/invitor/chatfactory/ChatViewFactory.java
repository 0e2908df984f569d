/*
 * Single-method factory that builds a ChatView from an event, chat options and a Channel.
 */
package app.invitor.chatfactory;

import eb.h_2;

import io.getstream.chat.android.client.models.Channel;

import tb.i_2;

public interface ChatViewFactory {
    ChatView create(i_2 event, final h_2 chatOptions, final Channel channel);
}
