/*
 * Each call checks the validator with its level and the fixed tag first, so the message lambda
 * runs only when logging is allowed. The validator is a var and can be replaced later.
 */
package app.logging

/**
 * Delegates to another logger but adds tag to all calls
 */
class TaggedLogger(
    val tag: String,
    val delegate: Logger,
    var validator: LogValidator,
) {
    /**
     * Same check as e(message), but passes no throwable argument to the delegate.
     */
    fun error(message: () -> String) {
        val priority = LogLevel.ERROR
        if (validator.isLoggable(priority, tag)) {
            delegate.log(priority, tag, message())
        }
    }

    fun d(message: () -> String) = log(LogLevel.DEBUG, null, message)

    fun e(message: () -> String) = log(LogLevel.ERROR, null, message)

    fun e(throwable: Throwable, message: () -> String) = log(LogLevel.ERROR, throwable, message)

    private fun log(priority: LogLevel, throwable: Throwable?, message: () -> String) {
        if (validator.isLoggable(priority, tag)) {
            delegate.log(priority, tag, message(), throwable)
        }
    }

}
