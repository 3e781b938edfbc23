package lwk

/**
 * Contract for an outpoint: the Txid it refers to and its output index.
 */
interface OutPointInterface {

    fun `txid`(): Txid

    fun `vout`(): UInt

    companion object
}
