/*
 * Covers the watch-only Wollet: address derivation and descriptor identity without a chain, then a
 * full receive flow on a local environment. The faucet sends coins, a block is mined, a client's
 * fullScan builds an update and applyUpdate folds it into the wallet; then balances, transactions,
 * UTXOs and their unblinding secrets are checked. It also checks that an update is tied to one
 * wallet, that Esplora sees the same chain as Electrum, and that a wallet can catch up from a
 * single transaction and then wait for another.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class WalletTest {
    private val network = Network.regtestDefault()
    /**
     * Each call draws a new random mnemonic, so each call returns a descriptor for a different
     * wallet.
     */
    private fun descriptor() = Signer(Mnemonic.fromRandom(12u), network).wpkhSlip77Descriptor()

    @Test
    fun walletAddressesAndDescriptor() {
        val desc = descriptor()
        val wollet = Wollet(network, desc, null)
        // A null index gives the next unused address, which on a fresh wallet is index 0.
        val first = wollet.address(null)
        assertEquals(0u, first.index())
        assertEquals(first.address().toString(), Address(first.address().toString()).toString())
        assertEquals(first.address().toString(), wollet.address(0u).address().toString())
        val fifth = wollet.address(5u)
        assertEquals(5u, fifth.index())
        assertNotEquals(first.address().toString(), fifth.address().toString())

        assertEquals(desc.toString(), wollet.descriptor().toString())
        // dwid depends only on the descriptor: reparsing its string gives the same id, while
        // another random descriptor gives a different one.
        assertEquals(wollet.dwid(), Wollet(network, WolletDescriptor(desc.toString()), null).dwid())
        assertNotEquals(wollet.dwid(), Wollet(network, descriptor(), null).dwid())
        assertTrue(wollet.isSegwit())
        assertFalse(wollet.isAmp0())
        assertTrue(wollet.maxWeightToSatisfy() > 0u)

        // Changes only the last character, so the address checksum no longer matches.
        val typo = first.address().toString().let { it.dropLast(1) + if (it.last() == 'q') 'p' else 'q' }
        assertFailsWith<LwkException> { Address(typo) }
        // The regtest descriptor is refused on the mainnet network.
        assertFailsWith<LwkException> { Wollet(Network.mainnet(), desc, null) }
    }

    @Test
    fun syncHistoryAndAssets() {
        val env = LwkTestEnv()
        val desc = descriptor()
        val wollet = Wollet(network, desc, null)
        val policy = network.policyAsset()
        val txid = env.sendToAddress(wollet.address(null).address(), 100_000uL, null)
        env.generate(1u)

        val electrum = ElectrumClient(env.electrumUrl(), false, false)
        wollet.applyUpdate(assertNotNull(electrum.fullScan(wollet)))
        assertEquals(mapOf(policy to 100_000uL), wollet.balance())
        val tx = wollet.transactions().single()
        assertEquals(txid.toString(), tx.txid().toString())
        // The per-transaction balance is signed, and incoming funds are positive.
        assertEquals(mapOf(policy to 100_000L), tx.balance())
        assertEquals("incoming", tx.type())
        // The transaction was mined in the one block generated, so its height is the chain's
        // current height.
        assertEquals(env.height().toUInt(), tx.height())
        assertNotNull(tx.timestamp())
        assertTrue(tx.fee() > 0uL)
        // No input spends this wallet's coins, so every input is null; only the one output paying
        // the wallet is known.
        assertTrue(tx.inputs().all { it == null })
        assertEquals(1, tx.outputs().count { it != null })
        assertEquals(tx.txid().toString(), Transaction(tx.tx().toString()).txid().toString())

        val utxo = wollet.utxos().single()
        // Formats an outpoint as txid:vout, the form that OutPoint parses; a bare txid is refused.
        val op = { o: WalletTxOut -> "${o.outpoint().txid()}:${o.outpoint().vout()}" }
        assertEquals(op(utxo), op(wollet.txos().single()))
        assertEquals(utxo.address().toString(), wollet.address(0u).address().toString())
        assertEquals(tx.height(), utxo.height())
        val outpoint = OutPoint(op(utxo))
        assertEquals(txid.toString(), outpoint.txid().toString())
        assertEquals(utxo.outpoint().vout(), outpoint.vout())
        assertFailsWith<LwkException> { OutPoint("$txid") }
        val secrets = utxo.unblinded()
        assertEquals(policy, secrets.asset())
        assertEquals(100_000uL, secrets.value())
        assertFalse(secrets.isExplicit())
        // Blinding factors are 64 hex characters and non-zero, so the output was confidential;
        // commitments are 66 hex characters.
        assertTrue(listOf(secrets.assetBf(), secrets.valueBf()).all { it.length == 64 && it != "0".repeat(64) })
        assertTrue(listOf(secrets.assetCommitment(), secrets.valueCommitment()).all { it.length == 66 })
        // The URL is the base, then tx/ and the txid, then after #blinded= the value, asset, value
        // blinding factor and asset blinding factor.
        assertEquals(
            "https://explorer/tx/$txid#blinded=100000,$policy,${secrets.valueBf()},${secrets.assetBf()}",
            tx.unblindedUrl("https://explorer/"),
        )
        // Index 0 is now used, so the next address is 1.
        assertEquals(1u, wollet.address(null).index())
        // A second scan that finds nothing new returns null.
        assertNull(electrum.fullScan(wollet))
        // The node that already has the transaction refuses it as already known; a node on another
        // environment's chain rejects it with a "does not exist" error.
        val again = assertFailsWith<LwkException> { electrum.broadcast(tx.tx()) }
        assertTrue(again.message!!.contains("already known"), again.message)
        val elsewhere = assertFailsWith<LwkException> { ElectrumClient(LwkTestEnv().electrumUrl(), false, false).broadcast(tx.tx()) }
        assertTrue(elsewhere.message!!.contains("does not exist"), elsewhere.message)

        // an update carries its wallet's identity
        val forOther = assertNotNull(electrum.fullScan(Wollet(network, descriptor(), null)))
        val refused = assertFailsWith<LwkException> { wollet.applyUpdate(forOther) }
        assertTrue(refused.message!!.contains("another wallet"), refused.message)

        // an issued asset; Esplora sees the same chain; unconfirmed transactions count at once
        val asset = env.issueAsset(1_000uL)
        // Sent without mining; the Esplora scan still counts it.
        val assetTxid = env.sendToAddress(wollet.address(null).address(), 700uL, asset)
        val esplora = EsploraClient(env.esploraUrl(), network)
        wollet.applyUpdate(assertNotNull(esplora.fullScan(wollet)))
        assertEquals(mapOf(policy to 100_000uL, asset to 700uL), wollet.balance())
        // Newest first: (0, 1) gives only the unconfirmed asset transaction, which has no height,
        // and (1, 5) gives only the earlier payment.
        val newest = wollet.transactionsPaginated(0u, 1u).single()
        assertEquals(assetTxid.toString(), newest.txid().toString())
        assertNull(newest.height())
        assertEquals(txid.toString(), wollet.transactionsPaginated(1u, 5u).single().txid().toString())

        val fresh = Wollet(network, desc, null)
        fresh.applyTransaction(newest.tx())
        // A fresh wallet given only the unconfirmed transaction sees the 700 asset coins; its
        // policy entry is 0 because the 100,000 payment is not known to it yet.
        assertEquals(mapOf(policy to 0uL, asset to 700uL), fresh.balance())
        // A wallet that the transaction does not pay refuses it.
        assertFailsWith<LwkException> { Wollet(network, descriptor(), null).applyTransaction(newest.tx()) }
        // waitForTx fetches the first payment through Electrum; after it, fresh holds the same
        // balance as wollet.
        assertEquals(txid.toString(), fresh.waitForTx(txid, electrum).txid().toString())
        assertEquals(wollet.balance(), fresh.balance())
    }
}
