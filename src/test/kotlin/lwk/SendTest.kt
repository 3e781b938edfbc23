/*
 * Exercises the spending path. A TxBuilder from the network takes recipients and options,
 * finish(wollet) selects coins and returns a Pset, the Signer signs it, the Wollet finalizes it
 * and the client broadcasts the extracted transaction. Between these steps, psetDetails reads the
 * fee, the net balance change and which key fingerprints have signed or still need to.
 * FundedWallet supplies a wallet, signer, client and environment that already hold coins.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class SendTest {
    @Test
    fun sendSignFinalizeBroadcast() {
        val w = FundedWallet(LwkTestEnv())
        val fp = w.signer.fingerprint()
        val builder = w.network.txBuilder()
        builder.addLbtcRecipient(w.env.getNewAddress(), 5000UL)
        val pset = builder.finish(w.wollet)

        // Round-trips the PSET through its string form before inspecting it.
        val details = w.wollet.psetDetails(Pset(pset.toString()))
        val fee = details.balance().fee()
        assertTrue(fee > 0UL)
        // The net policy change is the amount sent plus the fee, both negative: a fee of 300 would
        // give -5,300.
        assertEquals(-5000L - fee.toLong(), details.balance().balances()[w.policy])
        // Before signing, the wallet's own fingerprint is the only one missing.
        assertEquals(listOf(fp), details.fingerprintsMissing())

        val signed = w.signer.sign(pset)
        assertEquals(listOf(fp), w.wollet.psetDetails(signed).fingerprintsHas())
        assertEquals(emptyList(), w.wollet.psetDetails(signed).fingerprintsMissing())
        // Only a finalized PSET yields a transaction to extract; the block mined next confirms it
        // before the resync.
        w.client.broadcast(w.wollet.finalize(signed).extractTx())
        w.env.generate(1u)
        w.sync()

        // The wallet started with 100,000 and keeps what it neither sent nor paid in fees.
        assertEquals(100_000UL - 5000UL - fee, w.balance())
        val change = w.wollet.utxos().single().address().toString()
        // The change coin is the only UTXO left. It matches none of the first 20 external
        // addresses, so it went to the internal chain.
        assertTrue((0u..19u).none { w.wollet.address(it).address().toString() == change }, "change on the internal chain")
    }

    @Test
    fun refusesTooLittleMoneyAndUnsignedPsets() {
        val w = FundedWallet(LwkTestEnv())
        val tooMuch = w.network.txBuilder()
        tooMuch.addLbtcRecipient(w.env.getNewAddress(), 100_000UL)
        // Sending the whole 100,000 leaves nothing for the fee, so finish fails even though the
        // balance equals the amount.
        val e = assertFailsWith<LwkException> { tooMuch.finish(w.wollet) }
        assertTrue(e.message!!.contains("insufficient funds"), e.message)

        val builder = w.network.txBuilder()
        builder.addLbtcRecipient(w.env.getNewAddress(), 5000UL)
        val pset = builder.finish(w.wollet)
        // An unsigned PSET can be neither finalized nor extracted. A signature from an unrelated
        // random signer does not help, and a PSET string missing its first 8 characters does not
        // parse.
        assertTrue(assertFailsWith<LwkException> { w.wollet.finalize(pset) }.message!!.contains("missing signature"))
        assertFailsWith<LwkException> { pset.extractTx() }
        assertFailsWith<LwkException> { w.wollet.finalize(Signer.random(w.network).sign(pset)) }
        assertFailsWith<LwkException> { Pset(pset.toString().drop(8)) }
    }

    @Test
    fun builderOptionsChangeWhatFinishBuilds() {
        // Two coins, 100,000 and 20,000, give coin selection a choice.
        val w = FundedWallet(LwkTestEnv(), listOf(100_000UL, 20_000UL))
        val dest = w.env.getNewAddress()
        // Builds the same 5,000 payment at the given fee rate and returns the fee that finish
        // computed; a null rate gives the same fee as 100.
        fun fee(rate: Float?): ULong {
            val b = w.network.txBuilder()
            b.addLbtcRecipient(dest, 5000UL)
            b.feeRate(rate)
            return w.wollet.psetDetails(b.finish(w.wollet)).balance().fee()
        }
        assertTrue(fee(1000f) > fee(100f))
        assertEquals(fee(null), fee(100f))

        // only the coins set are spent: the 20k coin alone cannot pay 30k
        val small = w.wollet.utxos().single { it.unblinded().value() == 20_000UL }.outpoint()
        val limited = w.network.txBuilder()
        limited.addLbtcRecipient(dest, 30_000UL)
        limited.setWalletUtxos(listOf(small))
        // The error reports the 20,000 that the one allowed coin holds.
        assertTrue(assertFailsWith<LwkException> { limited.finish(w.wollet) }.message!!.contains("available 20000"))

        // draining sends every coin, less the fee, to the drain address
        val drain = w.network.txBuilder()
        // Together these spend every policy coin, so the wallet's net change is the full -120,000
        // with no change back; the fee comes out of what reaches dest.
        drain.drainLbtcWallet()
        drain.drainLbtcTo(dest)
        assertTrue(drain.toString().contains(dest.toString()))
        val spent = w.wollet.psetDetails(drain.finish(w.wollet)).balance().balances()[w.policy]
        assertEquals(-120_000L, spent)
    }

    @Test
    fun upperCaseKeyOriginFingerprintStillSigns() {
        val env = LwkTestEnv()
        val network = Network.regtestDefault()
        val signer = Signer(Mnemonic("legal winner thank year wave sausage worth useful legal winner thank yellow"), network)
        val fp = signer.fingerprint()
        // The fingerprint in the descriptor's key origin is rewritten in upper case. The signer
        // must still be recognised, and fingerprintsHas reports it in lower case.
        val wollet = Wollet(network, WolletDescriptor(signer.wpkhSlip77Descriptor().toString().replace(fp, fp.uppercase())), null)
        env.sendToAddress(wollet.address(null).address(), 100_000UL, null)
        env.generate(1u)
        wollet.applyUpdate(ElectrumClient(env.electrumUrl(), false, false).fullScan(wollet)!!)
        val builder = network.txBuilder()
        builder.addLbtcRecipient(env.getNewAddress(), 5000UL)
        assertEquals(listOf(fp), wollet.psetDetails(signer.sign(builder.finish(wollet))).fingerprintsHas())
    }
}
