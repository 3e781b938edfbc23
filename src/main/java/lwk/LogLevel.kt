package lwk

/**
 * The severity of a message passed to Logging.
 */
enum class LogLevel {

    DEBUG,
    INFO,
    WARN,
    ERROR;

    companion object
}
