/*
 * Four severity levels, in declared order from DEBUG to ERROR, passed to Logging.log.
 */
package lwk

enum class LogLevel {

    DEBUG,
    INFO,
    WARN,
    ERROR;

    companion object
}
