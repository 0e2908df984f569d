/*
 * The four priorities AppLog.Tagged writes; log and debug both map to DEBUG.
 */
package app.logging

/** Priority of a log message, lowest first */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
