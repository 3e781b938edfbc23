/*
 * Checks the local test environment: its Electrum, Esplora and Waterfalls URLs share one host,
 * each new environment runs its own chain starting at height 1, and its faucet hands out fresh
 * addresses, sends policy coins and issues assets that it then holds itself.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class LwkTestEnvTest {
    @Test
    fun faucetSendsAndIssuesOnItsOwnChain() {
        val env = LwkTestEnv()
        val host = env.electrumUrl().substringAfter("://").substringBefore(":")
        assertTrue(env.esploraUrl().contains(host) && env.waterfallsUrl().contains(host))
        // A second environment gets a different Electrum URL, so tests that each create one do not
        // share a chain.
        assertNotEquals(env.electrumUrl(), LwkTestEnv().electrumUrl())
        assertEquals(1uL, env.height())
        env.generate(2u)
        assertEquals(3uL, env.height())

        val address = env.getNewAddress()
        assertEquals(address.toString(), Address(address.toString()).toString())
        assertNotEquals(address.toString(), env.getNewAddress().toString())
        val first = env.sendToAddress(address, 100_000uL, null)
        assertNotEquals(first.toString(), env.sendToAddress(address, 100_000uL, null).toString())

        val asset = env.issueAsset(5_000uL)
        assertEquals(64, asset.length)
        // the faucet's new addresses are its own, so what it sends there it still holds
        env.sendToAddress(address, 5_000uL, asset)
        // 5,001 is one more than the 5,000 issued, so the faucet refuses and reports the amount it
        // holds.
        val short = assertFailsWith<LwkException> { env.sendToAddress(address, 5_001uL, asset) }
        assertTrue(short.message!!.contains("faucet has only 5000"), short.message)
        // An asset id that is not hex is refused.
        assertFailsWith<LwkException> { env.sendToAddress(address, 1uL, "zz") }
    }
}
