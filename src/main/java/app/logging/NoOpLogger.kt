package app.logging

/** Dummy logger for the library used by default */
object NoOpLogger : Logger {
    /**
     * Discards every message and throwable.
     */
    override fun log(priority: LogLevel, tag: String, message: String, e: Throwable?) {
    }
}
