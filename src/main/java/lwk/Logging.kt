package lwk

/**
 * Callback contract that receives each message with its LogLevel; implementers decide where it
 * goes.
 */
interface Logging {

    fun `log`(`level`: LogLevel, `message`: String)

    companion object
}
