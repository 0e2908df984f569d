package app.logging

object Log {
    /** Global logger */
    var logger: Logger = NoOpLogger
        @JvmStatic set

    /** Decides whether a message is logged; rejects everything by default */
    var validator: LogValidator = LogValidator { _, _ -> false }
        @JvmStatic set

    /**
     * Captures the current logger; reassigning Log.logger later leaves existing TaggedLoggers
     * unchanged.
     */
    @JvmStatic
    fun tagged(tag: String) = TaggedLogger(tag, logger, validator)

}
