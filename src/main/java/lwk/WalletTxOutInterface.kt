/*
 * Accessor contract for an output record; only its height may be null.
 */
package lwk

interface WalletTxOutInterface {

    fun `address`(): Address

    fun `height`(): UInt?

    fun `outpoint`(): OutPoint

    fun `unblinded`(): TxOutSecrets

    companion object
}
