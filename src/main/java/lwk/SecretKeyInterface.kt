/*
 * Declares the bytes() accessor that SecretKey implements, plus an empty companion.
 */
package lwk

interface SecretKeyInterface {

    fun `bytes`(): ByteArray

    companion object
}
