/*
 * A one-method filter, usable as a lambda, that AppLog checks before formatting.
 */
package app.logging

/** Decides whether a message of [priority] under [tag] is written */
fun interface LogValidator {
    fun isLoggable(priority: LogLevel, tag: String): Boolean
}
