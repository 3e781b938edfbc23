/*
 * Contract: cosign a Pset, parse an Amp2Descriptor from a string, register it.
 */
package lwk

interface Amp2Interface {

    fun `cosign`(`pset`: Pset): Pset

    fun `descriptorFromStr`(`keyoriginXpub`: String): Amp2Descriptor

    fun `registerWallet`(`desc`: Amp2Descriptor): String

    companion object
}
