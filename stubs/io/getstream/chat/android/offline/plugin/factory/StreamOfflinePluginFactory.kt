// Stand-in for the Stream chat SDK's offline plugin (not served); the stand-in client keeps all
// state in memory, so it only holds its settings.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.offline.plugin.configuration.Config

/**
 * Unlike the SDK's factory, which implements PluginFactory and builds the offline plugin, this
 * class implements no interface and builds nothing.
 */
class StreamOfflinePluginFactory(val config: Config, val appContext: Context)
