// Stand-in for the Stream chat SDK's channel Member model (not served), with the fork's channel role.
package io.getstream.chat.android.client.models

import com.dorverix.client.chat.models.ChannelRole

data class Member(val user: User, var channelRole: ChannelRole = ChannelRole.ChannelMember)
