/*
 * Forwards each call to the children in list order; an exception from one child skips the
 * remaining ones.
 */
package app.logging

/**
 * Multiplex logs to other loggers
 */
class CompositeLogger(private val children: List<Logger>) : Logger {
    constructor(vararg children: Logger) : this(children.toList())

    override fun log(priority: LogLevel, tag: String, message: String, e: Throwable?) {
        children.forEach { it.log(priority, tag, message, e) }
    }
}
