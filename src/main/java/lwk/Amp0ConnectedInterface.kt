/*
 * Contract of Amp0Connected: fetch a challenge string and log in with a signature string.
 */
package lwk

interface Amp0ConnectedInterface {

    fun `getChallenge`(): String

    fun `login`(`sig`: String): Amp0LoggedIn

    companion object
}
