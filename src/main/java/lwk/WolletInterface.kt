/*
 * Declares the operations a wallet object offers: reading its descriptor, identifiers, balance,
 * addresses, transactions and outputs, applying updates and transactions to its state, and adding
 * details to, inspecting, finalizing and extracting wallet UTXOs from a Pset.
 */
package lwk

interface WolletInterface {
    
    fun `addDetails`(`pset`: Pset): Pset
    
    fun `address`(`index`: kotlin.UInt?): AddressResult
    
    fun `applyTransaction`(`tx`: Transaction)
    
    fun `applyUpdate`(`update`: Update)
    
    fun `balance`(): Map<kotlin.String, kotlin.ULong>
    
    fun `descriptor`(): WolletDescriptor
    
    fun `dwid`(): kotlin.String
    
    fun `extractWalletUtxos`(`pset`: Pset): List<ExternalUtxo>
    
    fun `finalize`(`pset`: Pset): Pset
    
    fun `isAmp0`(): kotlin.Boolean
    
    fun `isSegwit`(): kotlin.Boolean
    
    fun `maxWeightToSatisfy`(): kotlin.UInt
    
    fun `psetDetails`(`pset`: Pset): PsetDetails
    
    fun `transactions`(): List<WalletTx>
    
    /**
     * Both offset and limit are unsigned, so negative values cannot be passed.
     */
    fun `transactionsPaginated`(`offset`: kotlin.UInt, `limit`: kotlin.UInt): List<WalletTx>
    
    fun `txos`(): List<WalletTxOut>
    
    fun `unblindUtxosWith`(`blindingPrivkey`: SecretKey): List<ExternalUtxo>
    
    fun `utxos`(): List<WalletTxOut>
    
    fun `waitForTx`(`txid`: Txid, `client`: ElectrumClient): WalletTx
    
    companion object
}
