/*
 * Runs Amp2 cosigning on regtest. A random signer's BIP87 key-origin xpub becomes a multisig
 * descriptor with threshold 2, which is registered, funded with 50 000 and spent. The user's
 * signature alone cannot finalize, so the pset passes through amp2.cosign before finalize and
 * broadcast. A descriptor that was never registered is refused at cosign. env, network and client
 * are shared by both helpers.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class Amp2Test {
    private val env = LwkTestEnv()
    private val network = Network.regtestDefault()
    private val client = ElectrumClient(env.electrumUrl(), false, false)

    /** A wallet on the signer's AMP2 descriptor holding one 50k coin. */
    private fun fundedWallet(desc: Amp2Descriptor): Wollet {
        val wollet = Wollet(network, desc.descriptor(), null)
        env.sendToAddress(wollet.address(null).address(), 50_000UL, null)
        env.generate(1u)
        client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        return wollet
    }

    /**
     * Builds a 5000 send to a fresh env address and returns it signed only by the user's signer,
     * not finalized.
     */
    private fun signedSpend(signer: Signer, wollet: Wollet): Pset {
        val builder = network.txBuilder()
        builder.addLbtcRecipient(env.getNewAddress(), 5000UL)
        return signer.sign(builder.finish(wollet))
    }

    @Test
    fun registeredWalletIsCosignedAndSpends() {
        val signer = Signer.random(network)
        val amp2 = Amp2.newTestnet()
        val desc = amp2.descriptorFromStr(signer.keyoriginXpub(Bip.newBip87()))
        // The Amp2Descriptor prints the same text as the descriptor it wraps.
        assertEquals(desc.toString(), desc.descriptor().toString())
        assertTrue(desc.toString().contains("elwsh(multi(2,"))
        assertTrue(amp2.registerWallet(desc).isNotEmpty())

        val wollet = fundedWallet(desc)
        val signed = signedSpend(signer, wollet)
        assertFailsWith<LwkException> { wollet.finalize(signed) }   // the user's signature alone: 1 of 2
        // The fee is read from the user-signed pset before cosigning and is used in the final
        // balance check.
        val fee = wollet.psetDetails(signed).balance().fee()
        client.broadcast(wollet.finalize(amp2.cosign(signed)).extractTx())
        env.generate(1u)
        client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        // Worked: 50 000 minus 5000 minus the fee; a fee of 120 would leave 44 880.
        assertEquals(50_000UL - 5000UL - fee, wollet.balance()[network.policyAsset()])
    }

    @Test
    fun refusesToCosignForAWalletNeverRegistered() {
        val signer = Signer.random(network)
        val amp2 = Amp2.newTestnet()
        val desc = amp2.descriptorFromStr(signer.keyoriginXpub(Bip.newBip87()))
        // The wallet is funded and the spend signed, but registerWallet was never called, so
        // cosign must refuse with that message.
        val e = assertFailsWith<LwkException> { amp2.cosign(signedSpend(signer, fundedWallet(desc))) }
        assertTrue(e.message!!.contains("not of a wallet registered"), e.message)
    }
}
