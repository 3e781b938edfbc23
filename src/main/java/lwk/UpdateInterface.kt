/*
 * Declares serialize(), which returns the Update as a byte array.
 */
package lwk

interface UpdateInterface {

    fun `serialize`(): ByteArray

    companion object
}
