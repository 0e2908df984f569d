package com.qualerex.sdk.chat

import T1.c_2

/**
 * FileProvider for Stream Chat SDK file sharing.
 */
class StreamFileProvider : c_2()
