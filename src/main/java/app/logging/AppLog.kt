/*
 * Hands call sites a tagged logger: tag, tagged and getLogger each return a new Tagged, and log
 * writes under the tag "App". Every Tagged method ends in write. It asks Log.validator first, and
 * only then formats the text and passes it, with any throwable, to Log.logger.
 */
package app.logging

/**
 * printf-style logging facade over [Log]: messages are formatted with String.format and written
 * through the global [Log.logger] when [Log.validator] accepts them.
 */
object AppLog {
    /**
     * Returns AppLog itself.
     */
    val logger get() = this

    fun tag(tag: String) = Tagged(tag)

    fun tagged(tag: String) = Tagged(tag)

    fun getLogger(tag: String) = Tagged(tag)

    fun log(message: String) = Tagged("App").log(message)

    class Tagged(val tag: String) {
        fun log(format: String, vararg args: Any?) = write(LogLevel.DEBUG, null, format, args)

        fun debug(format: String, vararg args: Any?) = write(LogLevel.DEBUG, null, format, args)

        fun info(format: String, vararg args: Any?) = write(LogLevel.INFO, null, format, args)

        fun warning(format: String, vararg args: Any?) = write(LogLevel.WARN, null, format, args)

        fun error(format: String, vararg args: Any?) = write(LogLevel.ERROR, null, format, args)

        fun e(t: Throwable, format: String, vararg args: Any?) = write(LogLevel.ERROR, t, format, args)

        fun exception(t: Throwable, format: String, vararg args: Any?) = write(LogLevel.ERROR, t, format, args)

        private fun write(priority: LogLevel, t: Throwable?, format: String, args: Array<out Any?>) {
            if (Log.validator.isLoggable(priority, tag)) {
                // Without args the format is written verbatim, so a stray % cannot make
                // String.format throw. With args, debug("sent %d", 3) writes "sent 3".
                Log.logger.log(priority, tag, if (args.isEmpty()) format else format.format(*args), t)
            }
        }
    }
}
