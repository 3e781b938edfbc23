/*
 * Runs Amp0 end to end on regtest against LwkTestEnv. A signer connects, answers the challenge,
 * opens the account number nextAccount proposes and creates a watch-only user. That user's
 * credentials then rebuild the descriptor through Amp0, the wallet is funded and scanned, and a
 * spend is signed first by the signer and then by amp0.sign before broadcast. The second test
 * checks that a wrong challenge signature, a skipped account number, a wrong password and a
 * non-Amp0 wallet each raise LwkException.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class Amp0Test {
    private val network = Network.regtestDefault()

    /**
     * The challenge must come from the same Amp0Connected that is logged into, signed by the
     * signer whose data opened it; another signer's answer is refused below.
     */
    private fun login(signer: Signer): Amp0LoggedIn {
        val connected = Amp0Connected(network, signer.amp0SignerData())
        return connected.login(signer.amp0SignChallenge(connected.getChallenge()))
    }

    @Test
    fun accountWatchOnlyAndServerSignedSpend() {
        val env = LwkTestEnv()
        val client = ElectrumClient(env.electrumUrl(), false, false)
        val signer = Signer.random(network)
        val loggedIn = login(signer)
        // A new random signer has no accounts yet, so the list starts empty and then holds exactly
        // the one id created next.
        assertEquals(emptyList(), loggedIn.getAmpIds())
        // The account number and the xpub must agree: the xpub is derived for the same n that
        // nextAccount returned, and n + 1 is refused in the next test.
        val n = loggedIn.nextAccount()
        val ampId = loggedIn.createAmp0Account(n, signer.amp0AccountXpub(n))
        assertEquals(listOf(ampId), loggedIn.getAmpIds())
        val user = "watch-" + signer.fingerprint()
        loggedIn.createWatchOnly(user, "password-1")

        // Amp0 logs in with the watch-only user, its password and the ampId, and the descriptor it
        // returns is what the Wollet watches.
        val amp0 = Amp0(network, user, "password-1", ampId)
        val desc = amp0.wolletDescriptor()
        assertTrue(desc.isAmp0())
        val wollet = Wollet(network, desc, null)
        env.sendToAddress(wollet.address(null).address(), 50_000UL, null)
        env.generate(1u)
        // fullScan returns a nullable update, which is applied only when one comes back.
        client.fullScan(wollet)?.let { wollet.applyUpdate(it) }

        val builder = network.txBuilder()
        builder.addLbtcRecipient(env.getNewAddress(), 5000UL)
        // finishForAmp0 pairs the pset with blinding nonces, and those same nonces go back to
        // amp0.sign with the signer's signed pset.
        val amp0pset = builder.finishForAmp0(wollet)
        val fee = wollet.psetDetails(amp0pset.pset()).balance().fee()
        val signed = signer.sign(amp0pset.pset())
        val tx = amp0.sign(Amp0Pset(signed, amp0pset.blindingNonces()))
        client.broadcast(tx)
        env.generate(1u)
        client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        // Worked: 50 000 funded minus 5000 sent minus the fee; a fee of 100 would leave 44 900 of
        // the policy asset.
        assertEquals(50_000UL - 5000UL - fee, wollet.balance()[network.policyAsset()])
    }

    @Test
    fun refusesWrongSignatureAccountNumberPasswordAndNonAmp0Wallet() {
        val signer = Signer.random(network)
        val connected = Amp0Connected(network, signer.amp0SignerData())
        val challenge = connected.getChallenge()
        assertFailsWith<LwkException> { connected.login(Signer.random(network).amp0SignChallenge(challenge)) }

        val loggedIn = login(signer)
        val n = loggedIn.nextAccount()
        // Skipping ahead to n + 1 is refused even with a matching xpub.
        assertFailsWith<LwkException> { loggedIn.createAmp0Account(n + 1u, signer.amp0AccountXpub(n + 1u)) }
        val ampId = loggedIn.createAmp0Account(n, signer.amp0AccountXpub(n))
        val user = "watch-" + signer.fingerprint()
        loggedIn.createWatchOnly(user, "password-1")
        // The watch-only user was created with password-1, so building Amp0 with password-2 must
        // fail.
        assertFailsWith<LwkException> { Amp0(network, user, "password-2", ampId) }

        val singlesig = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        // A wpkh slip77 wallet is not Amp0, so finishForAmp0 fails with a message that names AMP0.
        val e = assertFailsWith<LwkException> { network.txBuilder().finishForAmp0(singlesig) }
        assertTrue(e.message!!.contains("AMP0"), e.message)
    }
}
