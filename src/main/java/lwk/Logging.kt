package lwk

/**
 * Receives the log messages of a BoltzSession built with a Logging in its BoltzSessionBuilder.
 */
interface Logging {

    fun `log`(`level`: LogLevel, `message`: String)

    companion object
}
