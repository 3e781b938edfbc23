/*
 * Checks that a wallet's synced state survives a reload, both through a data directory and through
 * an app-supplied ForeignPersister wrapped in a ForeignPersisterLink. The funded helper sends
 * coins, mines a block and applies a full scan, so each call applies one update. The tests count
 * the stored updates to show when pushes happen, and they compare the balances of reloaded wallets
 * to show that stored updates are read back through get.
 */
package lwk

import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class PersistenceTest {
    private val network = Network.regtestDefault()

    /** Keeps each update as its serialized bytes, as an app storing them would. */
    private class ListPersister : ForeignPersister {
        val stored = mutableListOf<ByteArray>()
        // Index i holds the i-th pushed update; get rebuilds an Update from those bytes and
        // returns null past the end.
        override fun get(index: ULong): Update? = stored.getOrNull(index.toInt())?.let { Update(it) }
        override fun push(update: Update) { stored.add(update.serialize()) }
    }

    /**
     * Pays the wallet's next address, mines one block so the payment confirms, then applies a full
     * Electrum scan; assertNotNull fails the test if the scan finds nothing new.
     */
    private fun funded(env: LwkTestEnv, wollet: Wollet, sats: ULong) {
        env.sendToAddress(wollet.address(null).address(), sats, null)
        env.generate(1u)
        wollet.applyUpdate(assertNotNull(ElectrumClient(env.electrumUrl(), false, false).fullScan(wollet)))
    }

    @Test
    fun walletReloadsFromItsDatadir() {
        val env = LwkTestEnv()
        val desc = Signer(Mnemonic.fromRandom(12u), network).wpkhSlip77Descriptor()
        val dir = Files.createTempDirectory("wollet").toString()
        val wollet = Wollet(network, desc, dir)
        funded(env, wollet, 50_000uL)
        funded(env, wollet, 20_000uL)
        // A second Wollet on the same descriptor and directory sees both payments: 50,000 + 20,000
        // = 70,000. Its next address is index 2, because indexes 0 and 1 were used.
        val reloaded = Wollet(network, desc, dir)
        assertEquals(mapOf(network.policyAsset() to 70_000uL), reloaded.balance())
        assertEquals(wollet.transactions().size, reloaded.transactions().size)
        assertEquals(2u, reloaded.address(null).index())
    }

    @Test
    fun customPersisterReceivesAndReturnsUpdates() {
        val env = LwkTestEnv()
        val desc = Signer(Mnemonic.fromRandom(12u), network).wpkhSlip77Descriptor()
        val persister = ListPersister()
        val wollet = Wollet.withCustomPersister(network, desc, ForeignPersisterLink(persister))
        funded(env, wollet, 30_000uL)
        // One funded call applied one update, and the persister received exactly one push.
        assertEquals(1, persister.stored.size)

        val reloaded = Wollet.withCustomPersister(network, desc, ForeignPersisterLink(persister))
        assertEquals(wollet.balance(), reloaded.balance())
        // Loading from the persister does not push the updates it read back.
        assertEquals(1, persister.stored.size)

        // the natively held persister forwards to the Kotlin one
        val native = ForeignPersisterImpl(ForeignPersisterLink(persister).pointer!!)
        // The push through the native side adds a second entry, and get(1) returns it with the
        // same bytes as entry 0.
        native.push(Update(persister.stored[0]))
        assertEquals(2, persister.stored.size)
        assertEquals(persister.stored[0].toList(), assertNotNull(native.get(1u)).serialize().toList())

        val failing = object : ForeignPersister {
            override fun get(index: ULong): Update? = throw LwkException("storage offline")
            override fun push(update: Update) {}
        }
        // An exception thrown by get reaches the caller of withCustomPersister with its message
        // kept.
        val e = assertFailsWith<LwkException> { Wollet.withCustomPersister(network, desc, ForeignPersisterLink(failing)) }
        assertTrue(e.message!!.contains("storage offline"), e.message)
    }

    @Test
    fun customPersisterMayKeepTheUpdateOfAnAppliedTransaction() {
        val env = LwkTestEnv()
        val desc = Signer(Mnemonic.fromRandom(12u), network).wpkhSlip77Descriptor()
        val kept = mutableListOf<Update>()
        // This persister keeps the Update objects themselves rather than serialized bytes.
        val persister = object : ForeignPersister {
            override fun get(index: ULong): Update? = kept.getOrNull(index.toInt())
            override fun push(update: Update) { kept.add(update) }
        }
        // The synced wallet has no datadir; only its one transaction is handed to a
        // persister-backed wallet, and a second wallet on the same persister must reach the same
        // balance from what was pushed.
        val synced = Wollet(network, desc, null)
        funded(env, synced, 10_000uL)
        Wollet.withCustomPersister(network, desc, ForeignPersisterLink(persister)).applyTransaction(synced.transactions()[0].tx())
        assertEquals(synced.balance(), Wollet.withCustomPersister(network, desc, ForeignPersisterLink(persister)).balance())
    }
}
