/*
 * Declares wallet transaction queries: a balance map, fee, nullable height and timestamp, input
 * and output lists with nullable entries, tx and txid.
 */
package lwk

interface WalletTxInterface {

    fun `balance`(): Map<String, Long>

    fun `fee`(): ULong

    fun `height`(): UInt?

    fun `inputs`(): List<WalletTxOut?>

    fun `outputs`(): List<WalletTxOut?>

    fun `timestamp`(): UInt?

    fun `tx`(): Transaction

    fun `txid`(): Txid

    fun `type`(): String

    fun `unblindedUrl`(`explorerUrl`: String): String

    companion object
}
