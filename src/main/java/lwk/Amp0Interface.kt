package lwk

interface Amp0Interface {

    fun `sign`(`pset`: Amp0Pset): Pset

    fun `wolletDescriptor`(): WolletDescriptor

    companion object
}
