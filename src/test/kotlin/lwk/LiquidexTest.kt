/*
 * Checks a Liquidex swap. A maker offers 1000 units of a newly issued asset for 20 000 of the
 * policy asset, signs the offer and shares it as proposal text. A taker parses that text, passes
 * it through insecureValidate, then completes and broadcasts it. Another test checks the refusal
 * of truncated text, an unsigned offer, and signed proposal text with the unsigned pset put in its
 * place.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class LiquidexTest {
    private val env = LwkTestEnv()

    /** A maker holding 1000 units of a new asset besides its L-BTC, and its unsigned offer of them. */
    private fun makerOffering(price: ULong): Triple<FundedWallet, String, Pset> {
        val maker = FundedWallet(env)
        val asset = env.issueAsset(1000UL)
        env.sendToAddress(maker.wollet.address(null).address(), 1000UL, asset)
        env.generate(1u)
        maker.sync()
        // single picks the one coin holding the new asset.
        val coin = maker.wollet.utxos().single { it.unblinded().asset() == asset }.outpoint()
        val make = maker.network.txBuilder()
        // The price is paid in the policy asset to a fresh maker address.
        make.liquidexMake(coin, maker.wollet.address(null).address(), price, maker.policy)
        return Triple(maker, asset, make.finish(maker.wollet))
    }

    @Test
    fun makerAndTakerSwapAnAssetForLbtc() {
        val (maker, asset, offer) = makerOffering(20_000UL)
        val text = UnvalidatedLiquidexProposal.fromPset(maker.signer.sign(offer)).toString()

        val taker = FundedWallet(env)
        val take = taker.network.txBuilder()
        take.liquidexTake(listOf(UnvalidatedLiquidexProposal(text).insecureValidate()))
        val pset = take.finish(taker.wollet)
        val fee = taker.wollet.psetDetails(pset).balance().fee()
        taker.signAndSend(pset)
        maker.sync()

        assertEquals(0UL, maker.balance(asset))
        // Worked: 100 000 funded plus the 20 000 price is 120 000, and the maker pays no fee.
        assertEquals(120_000UL, maker.balance())
        assertEquals(1000UL, taker.balance(asset))
        // Worked: 100 000 minus 20 000 minus the taker's fee; a fee of 200 leaves 79 800.
        assertEquals(80_000UL - fee, taker.balance())
    }

    @Test
    fun refusesUnparsableAndUnsignedProposals() {
        assertFailsWith<LwkException> { UnvalidatedLiquidexProposal("{\"version\":1,\"pset\":") }
        val (maker, _, offer) = makerOffering(20_000UL)
        val e = assertFailsWith<LwkException> { UnvalidatedLiquidexProposal.fromPset(offer) }
        assertTrue(e.message!!.contains("not signed"), e.message)
        // a signed proposal's text with the unsigned PSET in its place
        val signed = maker.signer.sign(offer)
        // Swaps the signed pset's text inside the proposal for the unsigned one, which must fail
        // to parse.
        val text = UnvalidatedLiquidexProposal.fromPset(signed).toString().replace(signed.toString(), offer.toString())
        assertFailsWith<LwkException> { UnvalidatedLiquidexProposal(text) }
    }
}
