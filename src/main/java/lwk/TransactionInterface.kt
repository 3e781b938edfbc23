/*
 * Declares txid(), the one query Transaction exposes through this interface.
 */
package lwk

interface TransactionInterface {

    fun `txid`(): Txid

    companion object
}
