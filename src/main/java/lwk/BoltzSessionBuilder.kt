/*
 * Mutable data class holding session settings. The nullable fields are optional, while network,
 * client, polling and randomPreimages have no defaults and must be given.
 */
package lwk

data class BoltzSessionBuilder (
    var `network`: Network,
    var `client`: AnyClient,
    var `timeout`: ULong?,
    var `mnemonic`: Mnemonic?,
    var `logging`: Logging?,
    var `polling`: Boolean,
    var `timeoutAdvance`: ULong?,
    var `nextIndexToUse`: UInt?,
    var `referralId`: String?,
    var `bitcoinElectrumClientUrl`: String?,
    var `randomPreimages`: Boolean
) {

    companion object
}
