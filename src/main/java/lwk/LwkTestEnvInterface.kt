package lwk

/**
 * Test-environment contract exposing electrum, esplora and waterfalls endpoints, plus block
 * generation, new addresses, funding and asset issuance, with amounts in satoshi.
 */
interface LwkTestEnvInterface {
    /**
     * Return the electrum url to connect to
     */
    fun `electrumUrl`(): String

    /**
     * Return the esplora url to connect to
     */
    fun `esploraUrl`(): String

    /**
     * Generate `blocks` blocks
     */
    fun `generate`(`blocks`: UInt)

    /**
     * Get a new address
     */
    fun `getNewAddress`(): Address

    /**
     * Return the height of the blockchain
     */
    fun `height`(): ULong

    /**
     * Issue an asset with `satoshi` units
     */
    fun `issueAsset`(`satoshi`: ULong): String

    /**
     * Send an amount to an address
     */
    fun `sendToAddress`(`address`: Address, `satoshi`: ULong, `asset`: String?): Txid

    /**
     * Return the waterfalls url to connect to
     */
    fun `waterfallsUrl`(): String

    companion object
}
