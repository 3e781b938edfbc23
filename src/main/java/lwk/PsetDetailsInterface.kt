package lwk

interface PsetDetailsInterface {

    fun `balance`(): PsetBalance

    /**
     * Fingerprints of the signers whose signatures are present.
     */
    fun `fingerprintsHas`(): List<String>

    /**
     * Fingerprints of the signers whose signatures are still missing.
     */
    fun `fingerprintsMissing`(): List<String>

    companion object
}
