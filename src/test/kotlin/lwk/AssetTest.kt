/*
 * Covers issuing, reissuing and burning an asset from a funded regtest wallet. Issuing 1000 units
 * plus a 1-unit token is read back through psetDetails, and the two new non-policy balances are
 * told apart only by amount. Reissuing needs the token in the wallet. The second test shows the
 * failure once the token has been sent away, plus three Contract arguments that are refused.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class AssetTest {
    /**
     * Issuer as 66 hex characters; the short "02ab" form is refused below.
     */
    private val issuer = "02" + "ab".repeat(32)

    @Test
    fun issueReissueAndBurn() {
        val w = FundedWallet(LwkTestEnv())
        val contract = Contract("example.com", issuer, "Example", 2u, "EXM", 0u)
        val issue = w.network.txBuilder()
        issue.issueAsset(1000UL, null, 1UL, null, contract)
        val pset = issue.finish(w.wollet)
        // The policy asset is filtered out because the fee also changes it, which leaves only the
        // new asset and its token.
        val created = w.wollet.psetDetails(pset).balance().balances().filterKeys { it != w.policy }
        assertEquals(setOf(1000L, 1L), created.values.toSet())
        // single picks by amount and would throw if the amounts were equal, so the 1000 and 1
        // amounts keep asset and token apart.
        val asset = created.entries.single { it.value == 1000L }.key
        val token = created.entries.single { it.value == 1L }.key
        w.signAndSend(pset)
        assertEquals(1000UL, w.balance(asset))

        val reissue = w.network.txBuilder()
        reissue.reissueAsset(asset, 500UL, null, null)
        w.signAndSend(reissue.finish(w.wollet))
        // Worked: 1000 issued plus 500 reissued is 1500, and the token is still held at 1.
        assertEquals(1500UL, w.balance(asset))
        assertEquals(1UL, w.balance(token))

        val burn = w.network.txBuilder()
        burn.addBurn(200UL, asset)
        w.signAndSend(burn.finish(w.wollet))
        // Worked: 1500 minus 200 burned leaves 1300.
        assertEquals(1300UL, w.balance(asset))
    }

    @Test
    fun refusesReissuingWithoutTheTokenAndBadContracts() {
        val env = LwkTestEnv()
        val w = FundedWallet(env)
        val issue = w.network.txBuilder()
        // A null contract is accepted for issuing.
        issue.issueAsset(1000UL, null, 1UL, null, null)
        val pset = issue.finish(w.wollet)
        val token = w.wollet.psetDetails(pset).balance().balances().entries.single { it.value == 1L }.key
        val asset = w.wollet.psetDetails(pset).balance().balances().entries.single { it.value == 1000L }.key
        w.signAndSend(pset)

        // the token went elsewhere: reissuing fails
        val away = w.network.txBuilder()
        // Sending the single token unit to an env address leaves the wallet without it.
        away.addRecipient(env.getNewAddress(), 1UL, token)
        w.signAndSend(away.finish(w.wollet))
        val reissue = w.network.txBuilder()
        reissue.reissueAsset(asset, 500UL, null, null)
        val e = assertFailsWith<LwkException> { reissue.finish(w.wollet) }
        assertTrue(e.message!!.contains("reissuance token"), e.message)

        // Each Contract below changes one argument of the valid one used above: 2u to 9u, EXM to
        // EX, and the issuer to "02ab".
        assertFailsWith<LwkException> { Contract("example.com", issuer, "Example", 9u, "EXM", 0u) }
        assertFailsWith<LwkException> { Contract("example.com", issuer, "Example", 2u, "EX", 0u) }
        assertFailsWith<LwkException> { Contract("example.com", "02ab", "Example", 2u, "EXM", 0u) }
    }
}
