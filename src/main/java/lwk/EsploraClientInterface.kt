package lwk

interface EsploraClientInterface {

    fun `broadcast`(`tx`: Transaction): Txid

    /**
     * Scan the wallet's scripts; null when nothing changed.
     */
    fun `fullScan`(`wollet`: Wollet): Update?

    companion object
}
