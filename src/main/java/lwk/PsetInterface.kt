package lwk

interface PsetInterface {

    /**
     * The final transaction; throws if the PSET cannot be extracted yet.
     */
    fun `extractTx`(): Transaction

    companion object
}
