/*
 * Wraps one call to AvatarView.avatarLegacy in a two-argument function object. The constructor
 * captures fifteen values, and each invoke passes all of them in constructor order, followed by
 * its own two arguments. Every call therefore reuses the same captured values with fresh
 * invocation arguments.
 */
package app.chat;

import V0.h1_2;

import androidx.compose.ui.Modifier;

import io.getstream.chat.android.client.models.InvitorEntity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatContentLambdaA implements Function2 {
    public final a1.b_2 $avatarColor;
    public final String $avatarUrl;
    public final String $badgeContent;
    public final u1.O_2 $channelAvatar;
    public final String $channelName;
    public final InvitorEntity $entity;
    public final Function0 $onClickAction;
    public final String $presence;
    public final h1_2 $textStyle;
    public final long $unreadCount;
    public final int $userRole;
    public final int $userStatus;
    public final boolean $userTyping;
    public final Modifier $modifier;
    public final int $$changed;

    /**
     * Parameters arrive in a different order from the field declarations; invoke reads the fields
     * back in this parameter order, which has to line up with avatarLegacy's parameter list.
     */
    public ChatContentLambdaA(String channelName, String presence, Modifier modifier, h1_2 textStyle, u1.O_2 channelAvatar, a1.b_2 avatarColor, String badgeContent, long unreadCount, Function0 onClickAction, boolean userTyping, String avatarUrl, InvitorEntity entity, int userRole, int userStatus, int changed) {
        this.$channelName = channelName;
        this.$presence = presence;
        this.$modifier = modifier;
        this.$textStyle = textStyle;
        this.$channelAvatar = channelAvatar;
        this.$avatarColor = avatarColor;
        this.$badgeContent = badgeContent;
        this.$unreadCount = unreadCount;
        this.$onClickAction = onClickAction;
        this.$userTyping = userTyping;
        this.$avatarUrl = avatarUrl;
        this.$entity = entity;
        this.$userRole = userRole;
        this.$userStatus = userStatus;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to C0.m_2 and the second to Integer, so other runtime types
        // throw ClassCastException. $$changed is passed on untouched, and the result is whatever
        // avatarLegacy returns.
        return AvatarView.avatarLegacy(this.$channelName, this.$presence, this.$modifier, this.$textStyle, this.$channelAvatar, this.$avatarColor, this.$badgeContent, this.$unreadCount, this.$onClickAction, this.$userTyping, this.$avatarUrl, this.$entity, this.$userRole, this.$userStatus, this.$$changed, (C0.m_2) obj, (Integer) obj2);
    }
}
