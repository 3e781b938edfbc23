/*
 * Contract of Amp2Descriptor: convert it to a WolletDescriptor.
 */
package lwk

interface Amp2DescriptorInterface {

    fun `descriptor`(): WolletDescriptor

    companion object
}
