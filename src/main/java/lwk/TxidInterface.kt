/*
 * Declares bytes(), which returns a Txid as a raw byte array.
 */
package lwk

interface TxidInterface {

    fun `bytes`(): ByteArray

    companion object
}
