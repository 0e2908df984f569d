// Stand-in for the Stream chat SDK's date formatter (ui-common, not served): a message's time.
package io.getstream.chat.android.ui.common.helper

import android.content.Context
import java.text.DateFormat
import java.util.Date

class DateFormatter private constructor(private val time: DateFormat) {
    fun formatTime(date: Date?): String = date?.let { time.format(it) }.orEmpty()

    companion object {
        /** The device's time format (12 or 24 hours). */
        fun from(context: Context) = DateFormatter(android.text.format.DateFormat.getTimeFormat(context))
    }
}
