/*
 * Pairs a Pset with its blinding nonces as strings; the empty companion object lets extension
 * functions attach static-style members.
 */
package lwk

interface Amp0PsetInterface {

    fun `blindingNonces`(): List<String>

    fun `pset`(): Pset

    companion object
}
