/*
 * Checks the network presets: mainnet reports isMainnet while testnet and regtest do not, the
 * presets carry distinct policy assets, and regtest accepts a custom 64-hex-character policy asset
 * but refuses a malformed one.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class NetworkTest {
    @Test
    fun networksAndTheirPolicyAssets() {
        val main = Network.mainnet()
        val test = Network.testnet()
        assertTrue(main.isMainnet())
        assertFalse(test.isMainnet())
        assertNotEquals(main.policyAsset(), test.policyAsset())
        assertNotEquals(main.toString(), test.toString())
        val asset = "ab".repeat(32)
        val custom = Network.regtest(asset)
        assertEquals(asset, custom.policyAsset())
        assertFalse(custom.isMainnet())
        assertEquals(64, Network.regtestDefault().policyAsset().length)
        // These calls only have to return without throwing; their results are not inspected.
        custom.txBuilder()
        main.defaultElectrumClient()
        main.defaultEsploraClient()
    }

    @Test
    fun regtestRefusesABadPolicyAsset() {
        // One hex byte is too short to be an asset id, so creating the regtest network fails.
        assertFailsWith<LwkException> { Network.regtest("12") }
    }
}
