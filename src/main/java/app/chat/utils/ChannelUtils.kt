package app.chat.utils

import com.dorverix.client.chat.models.ChannelRole
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.User

/** Whether [user] is the channel's owner. */
fun isChannelOwner(channel: Channel, user: User) = channel.members.any { it.user.id == user.id && it.channelRole == ChannelRole.Owner }
