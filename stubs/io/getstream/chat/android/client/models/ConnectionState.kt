// Stand-in for the Stream chat SDK's connection state (not served).
package io.getstream.chat.android.client.models

enum class ConnectionState { CONNECTED, CONNECTING, OFFLINE }
