/*
 * Declares the transaction builder operations. These cover adding recipients, burns and external
 * UTXOs; asset issuance and reissuance; the liquidexMake and liquidexTake steps; fee rate and
 * drain settings; and setting wallet UTXOs. finish and finishForAmp0 each take a Wollet and return
 * a Pset or an Amp0Pset. Amounts are ULong satoshi values and assets are passed as strings.
 */
package lwk

interface TxBuilderInterface {

    fun `addBurn`(`satoshi`: ULong, `asset`: String)

    fun `addExplicitRecipient`(`address`: Address, `satoshi`: ULong, `asset`: String)

    fun `addExternalUtxos`(`utxos`: List<ExternalUtxo>)

    fun `addInputRangeproofs`(`addRangeproofs`: Boolean)

    fun `addLbtcRecipient`(`address`: Address, `satoshi`: ULong)

    fun `addRecipient`(`address`: Address, `satoshi`: ULong, `asset`: String)

    fun `drainLbtcTo`(`address`: Address)

    fun `drainLbtcWallet`()

    fun `feeRate`(`rate`: Float?)

    fun `finish`(`wollet`: Wollet): Pset

    fun `finishForAmp0`(`wollet`: Wollet): Amp0Pset

    fun `issueAsset`(`assetSats`: ULong, `assetReceiver`: Address?, `tokenSats`: ULong, `tokenReceiver`: Address?, `contract`: Contract?)

    fun `liquidexMake`(`utxo`: OutPoint, `address`: Address, `amount`: ULong, `asset`: String)

    fun `liquidexTake`(`proposals`: List<ValidatedLiquidexProposal>)

    fun `reissueAsset`(`assetToReissue`: String, `satoshiToReissue`: ULong, `assetReceiver`: Address?, `issuanceTx`: Transaction?)

    fun `setWalletUtxos`(`utxos`: List<OutPoint>)

    companion object
}
