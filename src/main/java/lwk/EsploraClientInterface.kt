/*
 * Interface for broadcasting a transaction and scanning a Wollet for an optional Update.
 */
package lwk

interface EsploraClientInterface {

    fun `broadcast`(`tx`: Transaction): Txid

    fun `fullScan`(`wollet`: Wollet): Update?

    companion object
}
