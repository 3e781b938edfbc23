/*
 * Spends one wallet's coins inside another wallet's transaction. In the first test, a's coins are
 * taken from a drain pset, given to b's builder as external UTXOs, and recognised by a again
 * through addDetails. Both signers then sign before b finalizes. The second test builds external
 * UTXOs by hand from an output's secrets and by unblinding, with a view key, a payment that a sent
 * to its own script.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ExternalUtxoTest {
    @Test
    fun oneWalletsCoinsSpentInAnothersTransaction() {
        val env = LwkTestEnv()
        val a = FundedWallet(env, listOf(30_000UL))
        val b = FundedWallet(env, listOf(50_000UL))
        val drainA = a.network.txBuilder()
        drainA.drainLbtcWallet()
        // The drain pset is only used to collect a's coins and is never sent.
        val coins = a.wollet.extractWalletUtxos(drainA.finish(a.wollet))

        val builder = b.network.txBuilder()
        builder.addExternalUtxos(coins)
        // 60 000 is more than either wallet holds alone: a's 30 000 plus b's 50 000 gives 80 000.
        builder.addLbtcRecipient(env.getNewAddress(), 60_000UL)
        // Without addDetails, a's psetDetails would not see its own input; with it, a sees minus
        // 30 000.
        val pset = a.wollet.addDetails(builder.finish(b.wollet))
        assertEquals(-30_000L, a.wollet.psetDetails(pset).balance().balances()[a.policy])
        val fee = b.wollet.psetDetails(pset).balance().fee()

        val signed = b.signer.sign(a.signer.sign(pset))
        b.client.broadcast(b.wollet.finalize(signed).extractTx())
        env.generate(1u)
        a.sync()
        b.sync()
        assertEquals(0UL, a.balance())
        // Worked: 80 000 minus 60 000 minus b's fee; a fee of 150 leaves b 19 850, and a is left
        // at 0.
        assertEquals(80_000UL - 60_000UL - fee, b.balance())
    }

    @Test
    fun externalUtxosFromSecretsAndFromABlindingKey() {
        val env = LwkTestEnv()
        val a = FundedWallet(env, listOf(30_000UL))
        val b = FundedWallet(env)
        // a pays 10k to its own script, blinded with another key (a view-key wallet of a's xpub)
        val viewKey = ByteArray(32) { 7 }
        val hex = viewKey.joinToString("") { "%02x".format(it) }
        val xpub = a.signer.keyoriginXpub(Bip.newBip84())
        // A descriptor over a's xpub but blinded with viewKey, so its address pays a's script.
        val view = Wollet(a.network, WolletDescriptor("ct($hex,elwpkh($xpub/<0;1>/*))"), null)
        val self = a.network.txBuilder()
        self.addLbtcRecipient(view.address(0u).address(), 10_000UL)
        a.signAndSend(self.finish(a.wollet))
        val unblinded = a.wollet.unblindUtxosWith(SecretKey.fromBytes(viewKey))
        assertEquals(1, unblinded.size)
        // A different 32-byte key unblinds nothing.
        assertEquals(0, a.wollet.unblindUtxosWith(SecretKey.fromBytes(ByteArray(32) { 8 })).size)

        // The 10 000 output is blinded with viewKey, so a's own wollet lists only its change.
        val change = a.wollet.utxos().single()
        val tx = a.wollet.transactions().first { it.txid().toString() == change.outpoint().txid().toString() }.tx()
        val made = ExternalUtxo(change.outpoint().vout(), tx, change.unblinded(), a.wollet.maxWeightToSatisfy(), a.wollet.isSegwit())
        // A vout five past the real one is refused.
        assertFailsWith<LwkException> { ExternalUtxo(change.outpoint().vout() + 5u, tx, change.unblinded(), 0u, true) }

        val builder = b.network.txBuilder()
        builder.addExternalUtxos(listOf(made) + unblinded)
        builder.addLbtcRecipient(env.getNewAddress(), 1000UL)
        val pset = a.wollet.addDetails(builder.finish(b.wollet))
        val details = a.wollet.psetDetails(pset)
        // Worked: a spends its change plus the 10 000; with change of 19 900 that is minus 29 900.
        assertEquals(-(a.balance().toLong() + 10_000L), details.balance().balances()[a.policy])
        // Seen from a's wallet, only a's signature is missing.
        assertEquals(listOf(a.signer.fingerprint()), details.fingerprintsMissing())
    }
}
