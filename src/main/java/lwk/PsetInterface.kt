package lwk

/**
 * Contract for the Pset class: a single method extracting a Transaction.
 */
interface PsetInterface {

    fun `extractTx`(): Transaction

    companion object
}
