package com.qualerex.sdk.chat

import androidx.core.content.FileProvider

/**
 * FileProvider for Stream Chat SDK file sharing.
 */
class StreamFileProvider : FileProvider()
