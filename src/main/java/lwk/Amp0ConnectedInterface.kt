package lwk

interface Amp0ConnectedInterface {

    /**
     * The challenge the signer signs to log in.
     */
    fun `getChallenge`(): String

    fun `login`(`sig`: String): Amp0LoggedIn

    companion object
}
