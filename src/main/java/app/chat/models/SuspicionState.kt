/*
 * Pairs each suspicion state with an integer code, 0 or 1.
 */
package app.chat.models

internal enum class SuspicionState(val code: Int) {
    NotSet(0),
    Suspicious(1);

    companion object {
        private val byCode = entries.associateBy { it.code }
    }
}
