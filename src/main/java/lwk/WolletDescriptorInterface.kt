/*
 * Descriptor queries: scripts derived per chain and index, and an optional blinding key for one
 * script.
 */
package lwk

interface WolletDescriptorInterface {

    fun `deriveBlindingKey`(`scriptPubkey`: Script): SecretKey?

    fun `isAmp0`(): Boolean

    fun `isMainnet`(): Boolean

    fun `scriptPubkey`(`extInt`: Chain, `index`: UInt): Script

    fun `urlEncodedDescriptor`(): String

    companion object
}
