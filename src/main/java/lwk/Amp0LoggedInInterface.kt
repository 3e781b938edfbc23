/*
 * Logged-in session contract: create accounts or watch-only access, list AMP ids, get the next
 * account.
 */
package lwk

interface Amp0LoggedInInterface {

    fun `createAmp0Account`(`pointer`: UInt, `accountXpub`: String): String

    fun `createWatchOnly`(`username`: String, `password`: String)

    fun `getAmpIds`(): List<String>

    fun `nextAccount`(): UInt

    companion object
}
