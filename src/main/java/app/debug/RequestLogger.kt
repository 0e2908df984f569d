/*
 * Keeps an in-memory log of recorded requests, grouped by name, with each name's requests in call
 * order and each stamped with the time it was recorded.
 */
package app.debug

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RequestLogger(
    private val dateFormat: DateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())
) : RequestRecorder {

    private val requestsByName = mutableMapOf<String, MutableList<RequestData>>()

    override fun recordRequest(requestName: String, data: Map<String, Any?>) {
        val request = RequestData(requestName, Date(), data)
        // The first request for a name creates its list, and later ones append to it, so earlier
        // entries are never replaced.
        requestsByName[requestName]?.add(request) ?: run {
            requestsByName[requestName] = mutableListOf(request)
        }
    }

}
