/*
 * Contract of Amp0: sign an Amp0Pset into a Transaction and get its WolletDescriptor.
 */
package lwk

interface Amp0Interface {

    fun `sign`(`pset`: Amp0Pset): Transaction

    fun `wolletDescriptor`(): WolletDescriptor

    companion object
}
