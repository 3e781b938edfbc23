/*
 * Declares the signer contract: string queries such as fingerprint, the xpubs and challenge
 * signing; sign, which takes and returns a Pset; and producers of Mnemonic, Amp0SignerData and
 * WolletDescriptor values.
 */
package lwk

interface SignerInterface {

    fun `amp0AccountXpub`(`account`: UInt): String

    fun `amp0SignChallenge`(`challenge`: String): String

    fun `amp0SignerData`(): Amp0SignerData

    fun `deriveBip85Mnemonic`(`index`: UInt, `wordCount`: UInt): Mnemonic

    fun `fingerprint`(): String

    fun `keyoriginXpub`(`bip`: Bip): String

    fun `mnemonic`(): Mnemonic

    fun `sign`(`pset`: Pset): Pset

    fun `singlesigDesc`(`scriptVariant`: Singlesig, `blindingVariant`: DescriptorBlindingKey): WolletDescriptor

    fun `wpkhSlip77Descriptor`(): WolletDescriptor

    companion object
}
