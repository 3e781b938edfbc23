package lwk

/**
 * Per-network defaults: ready-made electrum and esplora clients, the policy asset, a mainnet flag
 * and a transaction builder.
 */
interface NetworkInterface {
    /**
     * Create a default electrum client for this network
     *
     * See [`ElectrumClient.new`] arguments for more details.
     */
    fun `defaultElectrumClient`(): ElectrumClient

    /**
     * Create a default esplora client for this network
     *
     * See [`EsploraClient.new`] arguments for more details.
     */
    fun `defaultEsploraClient`(): EsploraClient

    /**
     * Whether this network is mainnet or not
     */
    fun `isMainnet`(): Boolean

    /**
     * Get the policy asset for this network.
     */
    fun `policyAsset`(): String

    /**
     * The [`TxBuilder`] for this network
     */
    fun `txBuilder`(): TxBuilder

    companion object
}
