package lwk

interface WalletTxOutInterface {

    fun `address`(): Address

    /**
     * The confirmation height; null while unconfirmed.
     */
    fun `height`(): UInt?

    fun `outpoint`(): OutPoint

    fun `unblinded`(): TxOutSecrets

    companion object
}
