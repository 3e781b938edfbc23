/*
 * Open base exception for library errors; msg is kept as a property and passed on as the message.
 */
package lwk

open class LwkException(val msg: String) : kotlin.Exception(msg)
