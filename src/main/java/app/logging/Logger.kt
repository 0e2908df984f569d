/*
 * The sink to which AppLog hands each formatted message with its tag, priority and optional
 * throwable.
 */
package app.logging

/** Writes log messages somewhere; [Log.logger] holds the global one */
interface Logger {
    fun log(priority: LogLevel, tag: String, message: String, e: Throwable? = null)
}
