package lwk

interface Amp0Interface {

    /**
     * Have the AMP0 server add its signatures.
     */
    fun `sign`(`pset`: Amp0Pset): Pset

    fun `wolletDescriptor`(): WolletDescriptor

    companion object
}
