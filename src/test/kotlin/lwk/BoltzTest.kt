/*
 * Tests BoltzSession flows on regtest, each over FundedWallet wallets sharing one LwkTestEnv. An
 * invoice made by one session is paid through preparePay: the payer sends uriAmount to uriAddress,
 * advance reports the PaymentState, and completePay finishes each side. Paying one unit short
 * makes advance report FAILED and brings the funds back, both in a live session and after a
 * session rebuilt from the same mnemonic restores the swap. Further tests cover chain swaps,
 * restoring swaps and the swap index with logging, and refused amounts, invoices and addresses.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class BoltzTest {
    /**
     * Fixed regtest Bitcoin address for the BTC side of chain swaps; a typo of it must fail to
     * parse.
     */
    private val btc = "bcrt1qu0xnvyq8nhwjxq3p4ge7qfj5np83gpu3quvxyv"

    private fun session(w: FundedWallet) = BoltzSession(w.network, AnyClient.fromElectrum(w.client))

    /**
     * Pays from this wallet and confirms through signAndSend, so the wallet is synced afterwards.
     */
    private fun FundedWallet.pay(address: Address, amount: ULong) {
        val b = network.txBuilder()
        b.addLbtcRecipient(address, amount)
        signAndSend(b.finish(wollet))
    }

    private fun FundedWallet.newAddress() = wollet.address(null).address()

    /**
     * Replaces the last character with q, or with p when it already is q, so the result always
     * differs from the input. It throws on an empty string, since last() has nothing to return.
     */
    private fun typo(s: String) = s.dropLast(1) + (if (s.last() == 'q') 'p' else 'q')

    @Test
    fun receive() {
        val env = LwkTestEnv()
        // An empty coin list means the payee holds only what the swap delivers.
        val payee = FundedWallet(env, listOf())
        val payer = FundedWallet(env)
        val received = session(payee).invoice(50_000UL, "coffee", payee.newAddress(), null)
        assertEquals(PaymentState.CONTINUE, received.advance())

        val pay = session(payer).preparePay(LightningPayment(received.bolt11Invoice().toString()), payer.newAddress(), null)
        // Worked: uriAmount is the invoice amount plus fee; a fee of 300 makes it 50 300.
        assertEquals(50_000UL + pay.fee()!!, pay.uriAmount())
        assertTrue(pay.serialize().contains("\"description\":\"coffee\""))
        payer.pay(pay.uriAddress(), pay.uriAmount())
        assertEquals(PaymentState.CONTINUE, pay.advance(), "paid, waiting for the payee to claim")

        assertTrue(received.completePay())
        assertTrue(pay.completePay())
        env.generate(1u)
        payee.sync()
        // Worked: the payee started at zero, so it holds 50 000 minus received.fee(); a fee of 250
        // leaves 49 750.
        assertEquals(50_000UL - received.fee()!!, payee.balance())
        // boltzFee is at least 1 and strictly below fee.
        assertTrue(received.boltzFee()!! in 1UL until received.fee()!!)
    }

    @Test
    fun payRefundsAShortLockup() {
        val w = FundedWallet(LwkTestEnv())
        val s = session(w)
        // The same session both issues the invoice and prepares its payment.
        val invoice = s.invoice(20_000UL, null, w.newAddress(), null).bolt11Invoice().toString()
        val pay = s.preparePay(LightningPayment(invoice), w.newAddress(), null)
        assertEquals(20_000UL + pay.fee()!!, pay.uriAmount())
        assertTrue(pay.boltzFee()!! in 1UL until pay.fee()!!)
        // Worked: 20 000 plus a fee of 300 is 20 300, written as 0.000203, so the 0.0002 prefix
        // holds for any fee from 1 to 9 999.
        assertTrue(pay.uri().startsWith("liquidtestnet:${pay.uriAddress()}?amount=0.0002"), pay.uri())
        assertTrue(pay.uri().endsWith("&assetid=${w.policy}"))
        assertEquals(PaymentState.CONTINUE, pay.advance(), "nothing locked up yet")

        // One unit short of uriAmount, which makes the lockup fail.
        w.pay(pay.uriAddress(), pay.uriAmount() - 1UL)
        // before is read after the short payment has left the wallet, so the refund shows as a
        // rise over it.
        val before = w.balance()
        assertEquals(PaymentState.FAILED, pay.advance())
        assertFalse(pay.completePay())
        w.env.generate(1u)
        w.sync()
        assertTrue(w.balance() > before + 19_000UL, "refunded")
    }

    @Test
    fun swapRestoreRefundsAShortLockup() {
        val w = FundedWallet(LwkTestEnv())
        val mnemonic = Mnemonic.fromRandom(12u)
        // Each call builds a new session from the same mnemonic, so the second one can find swaps
        // the first made.
        fun built() = BoltzSession.fromBuilder(BoltzSessionBuilder(w.network, AnyClient.fromElectrum(w.client),
            null, mnemonic, null, false, null, null, null, null, false))
        val s = built()
        val received = s.invoice(20_000UL, null, w.newAddress(), null)
        val pay = s.preparePay(LightningPayment(received.bolt11Invoice().toString()), w.newAddress(), null)
        w.pay(pay.uriAddress(), pay.uriAmount() - 1UL)
        // The service sees the short lockup, yet the invoice side only continues.
        assertEquals(PaymentState.CONTINUE, received.advance(), "the service sees the short lockup")

        val again = built()
        val before = w.balance()
        // Exactly one submarine swap is restorable from this mnemonic, with a fresh address for
        // its funds.
        val data = again.restorableSubmarineSwaps(again.swapRestore(), w.newAddress()).single()
        assertEquals(PaymentState.FAILED, again.restorePreparePay(data).advance())
        w.env.generate(1u)
        w.sync()
        assertTrue(w.balance() > before + 19_000UL, "refunded")
    }

    @Test
    fun chainSwaps() {
        val w = FundedWallet(LwkTestEnv())
        val s = session(w)
        val out = s.lbtcToBtc(30_000UL, w.newAddress(), BitcoinAddress(btc), null)
        // expectedAmount equals the requested 30 000 here.
        assertEquals(listOf("L-BTC", "BTC", "30000"), listOf(out.chainFrom(), out.chainTo(), out.expectedAmount().toString()))
        assertEquals(PaymentState.CONTINUE, out.advance())
        // The lockup address is parsed as a Liquid Address, and paying expectedAmount to it lets
        // complete succeed.
        w.pay(Address(out.lockupAddress()), out.expectedAmount())
        assertTrue(out.complete())
        assertEquals(PaymentState.SUCCESS, out.advance())

        val into = s.btcToLbtc(30_000UL, BitcoinAddress(btc), w.newAddress(), null)
        assertEquals(listOf("BTC", "L-BTC"), listOf(into.chainFrom(), into.chainTo()))
        // Only checks that the lockup address parses as a Bitcoin address; the constructor throws
        // otherwise.
        BitcoinAddress(into.lockupAddress())
        assertEquals(PaymentState.CONTINUE, into.advance())
        // The session holds only the wallet's electrum client, and complete refuses with a message
        // naming no Bitcoin chain.
        assertTrue(assertFailsWith<LwkException> { into.complete() }.message!!.contains("no Bitcoin chain"))
    }

    @Test
    fun restore() {
        val w = FundedWallet(LwkTestEnv())
        val mnemonic = Mnemonic.fromRandom(12u)
        val lines = mutableListOf<String>()
        val logging = object : Logging {
            override fun log(level: LogLevel, message: String) { lines += "$level $message" }
        }
        // index is passed through so one session can start at 5 and another can read back the
        // stored value.
        fun built(index: UInt?) = BoltzSession.fromBuilder(BoltzSessionBuilder(w.network,
            AnyClient.fromElectrum(w.client), 5UL, mnemonic, logging, true, 1UL, index, "ref-1", null, false))
        val s = built(5u)
        // The logger must have received an INFO line carrying the starting index 5 and "ref-1".
        assertTrue(lines.any { it.startsWith("INFO") && it.contains("next swap index 5") && it.contains("ref-1") }, "$lines")
        val info = s.fetchSwapsInfo()
        assertTrue(listOf("\"pairs\"", "\"limits\"", "\"fees\"").all { info.contains(it) }, info)

        val claim = w.newAddress()
        val inv = s.invoice(10_000UL, null, claim, WebHook("https://hook.example/x", listOf("invoice.settled")))
        val sub = s.preparePay(LightningPayment(inv.bolt11Invoice().toString()), claim, null)
        // Starting from 5, the invoice and the preparePay made one swap each, and 7 is next.
        assertEquals(7u, s.nextIndexToUse())
        val data = inv.serialize()
        // The serialized invoice keeps the webhook URL and its event list.
        assertTrue(data.contains("https://hook.example/x") && data.contains("[\"invoice.settled\"]"), data)
        assertEquals(inv.swapId(), s.restoreInvoice(data).swapId())
        assertTrue(s.rescueFile().contains(mnemonic.toString()))
        // Invoice data cannot be restored as a payment.
        assertFailsWith<LwkException> { s.restorePreparePay(data) }
        // A session built by session(w), without this mnemonic, refuses this invoice data.
        assertFailsWith<LwkException> { session(w).restoreInvoice(data) }

        val again = built(null)
        // With null passed as index, the rebuilt session reports 7, where the first session
        // stopped.
        assertEquals(7u, again.nextIndexToUse())
        again.setNextIndexToUse(20u)
        assertEquals(20u, again.nextIndexToUse())
        val list = again.swapRestore()
        assertTrue(list.toString().contains(inv.swapId()))
        val restored = again.restoreInvoice(again.restorableReverseSwaps(list, claim).single())
        val restoredSub = again.restorePreparePay(again.restorableSubmarineSwaps(list, claim).single())
        // Both restored swaps keep the ids of the originals, in invoice then payment order.
        assertEquals(listOf(inv.swapId(), sub.swapId()), listOf(restored.swapId(), restoredSub.swapId()))

        w.pay(sub.uriAddress(), sub.uriAmount())
        assertTrue(restored.completePay())
        assertTrue(restoredSub.completePay())
        // Once completed, the invoice no longer shows among restorable reverse swaps.
        assertTrue(again.restorableReverseSwaps(again.swapRestore(), claim).isEmpty())
    }

    @Test
    fun refusesAmountsOutsideLimitsAndBadInvoices() {
        val w = FundedWallet(LwkTestEnv(), listOf())
        val s = session(w)
        val a = w.newAddress()
        // 999 is below the minimum and 30 000 000 above the maximum, and each message says so.
        assertTrue(assertFailsWith<LwkException> { s.invoice(999UL, null, a, null) }.message!!.contains("below the minimum"))
        assertTrue(assertFailsWith<LwkException> { s.lbtcToBtc(30_000_000UL, a, BitcoinAddress(btc), null) }.message!!.contains("above the maximum"))
        val invoice = s.invoice(5_000UL, null, a, null).bolt11Invoice().toString()
        // A one-character typo breaks the invoice checksum.
        assertTrue(assertFailsWith<LwkException> { LightningPayment(typo(invoice)) }.message!!.contains("checksum"))
        // A bare prefix with no data is refused.
        assertFailsWith<LwkException> { LightningPayment("lnbcrt") }
        assertFailsWith<LwkException> { BitcoinAddress(typo(btc)) }
    }
}
