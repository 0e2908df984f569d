/*
 * Pairs each link visibility with its integer code, 1 or 2.
 */
package app.chat.models

internal enum class LinkVisibility(val code: Int) {
    Public(1),
    LinkOnly(2);

    companion object {
        private val byCode = entries.associateBy { it.code }
    }
}
