package lwk

/**
 * Contract for pset details: its balance and two fingerprint lists.
 */
interface PsetDetailsInterface {

    fun `balance`(): PsetBalance

    fun `fingerprintsHas`(): List<String>

    fun `fingerprintsMissing`(): List<String>

    companion object
}
