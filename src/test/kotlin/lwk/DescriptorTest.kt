/*
 * Checks WolletDescriptor parsing, printing and derivation using two fixed phrases. The first test
 * round-trips regtest signer descriptors through text, derives three distinct scripts and a
 * 32-byte blinding key, and round-trips the URL-encoded form. The second covers a mainnet
 * sh-wrapped variant, random blinding keys, a multisig with a public view key that gives no
 * blinding key, and a private view key that is returned unchanged. The third expects each
 * malformed text to fail with a message containing a given reason.
 */
package lwk

import java.net.URLDecoder
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DescriptorTest {
    /**
     * "%02x" prints each Byte as two hex digits, negatives as unsigned: byte -85 becomes "ab".
     */
    private fun hex(s: Script) = s.bytes().joinToString("") { "%02x".format(it) }
    private val phrases = listOf(
        "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about",
        "legal winner thank year wave sausage worth useful legal winner thank yellow",
    )

    @Test
    fun twoSignersDescriptorsOnRegtest() {
        val network = Network.regtestDefault()
        val signers = phrases.map { Signer(Mnemonic(it), network) }
        assertNotEquals(signers[0].fingerprint(), signers[1].fingerprint())
        val texts = signers.map { it.wpkhSlip77Descriptor().toString() }
        assertNotEquals(texts[0], texts[1])
        for (text in texts) {
            val d = WolletDescriptor(text)
            assertEquals(text, d.toString())
            assertFalse(d.isMainnet())
            assertFalse(d.isAmp0())
            // Three chain and index pairs must give three different scripts.
            val spks = listOf(Chain.EXTERNAL to 0u, Chain.EXTERNAL to 1u, Chain.INTERNAL to 0u)
                .map { (c, i) -> hex(d.scriptPubkey(c, i)) }
            assertEquals(3, spks.toSet().size)
            // 44 hex characters are 22 bytes, and every script shares the same leading bytes.
            assertTrue(spks.all { it.startsWith("0014") && it.length == 44 }, spks.toString())
            assertEquals(spks[0], hex(d.scriptPubkey(Chain.EXTERNAL, 0u)))
            val script = d.scriptPubkey(Chain.EXTERNAL, 0u)
            val key = assertNotNull(d.deriveBlindingKey(script)).bytes()
            assertEquals(32, key.size)
            // A second parse of the same text derives the same key.
            assertContentEquals(key, WolletDescriptor(text).deriveBlindingKey(script)!!.bytes())
            val url = d.urlEncodedDescriptor()
            // The encoded form must not carry the descriptor's own parentheses or slashes.
            assertFalse(url.contains('(') || url.contains('/'))
            assertEquals(text, URLDecoder.decode(url, "UTF-8"))
        }
    }

    @Test
    fun variantsAndScriptForms() {
        val signer = Signer(Mnemonic(phrases[0]), Network.mainnet())
        val sh = signer.singlesigDesc(Singlesig.SH_WPKH, DescriptorBlindingKey.ELIP151)
        assertTrue(sh.isMainnet())
        assertTrue(sh.toString().startsWith("ct(elip151,elsh(wpkh([${signer.fingerprint()}/49'/1776'/0']xpub"))
        val spk = hex(sh.scriptPubkey(Chain.INTERNAL, 3u))
        // 46 hex characters are 23 bytes, with fixed leading and trailing bytes.
        assertTrue(spk.startsWith("a914") && spk.endsWith("87") && spk.length == 46, spk)
        assertNotNull(sh.deriveBlindingKey(sh.scriptPubkey(Chain.INTERNAL, 3u)))
        val rand = { signer.singlesigDesc(Singlesig.WPKH, DescriptorBlindingKey.SLIP77_RAND).toString() }
        // SLIP77_RAND gives different descriptor text on each call.
        assertNotEquals(rand(), rand())

        val keys = phrases.map { Signer(Mnemonic(it), Network.testnet()).keyoriginXpub(Bip.newBip87()) + "/<0;1>/*" }
        val viewPub = "02" + "ab".repeat(32)
        // The view key here is public text, 66 hex characters.
        val multi = WolletDescriptor("ct($viewPub,elwsh(multi(2,${keys[0]},${keys[1]})))")
        val mspk = multi.scriptPubkey(Chain.EXTERNAL, 0u)
        assertTrue(hex(mspk).startsWith("0020") && hex(mspk).length == 68)
        // With only a public view key, no blinding key can be derived.
        assertNull(multi.deriveBlindingKey(mspk))
        val viewPriv = "11".repeat(32)
        val single = WolletDescriptor("ct($viewPriv,elwpkh(${keys[0]}))")
        // A private view key comes back unchanged, even for a script taken from another
        // descriptor: "11" repeated 32 times in, the same hex out.
        assertEquals(viewPriv, single.deriveBlindingKey(mspk)!!.bytes().joinToString("") { "%02x".format(it) })
    }

    @Test
    fun refusedInputs() {
        val key = Signer(Mnemonic(phrases[0]), Network.testnet()).keyoriginXpub(Bip.newBip84())
        val main = Signer(Mnemonic(phrases[0]), Network.mainnet()).keyoriginXpub(Bip.newBip84())
        val slip = "slip77(" + "00".repeat(32) + ")"
        // Each text breaks one rule, and the value is a part of the error message that must
        // appear.
        val bad = mapOf(
            "elwpkh($key/<0;1>/*)" to "expected ct(",
            "ct(slip77(abcd),elwpkh($key/<0;1>/*))" to "64 hex",
            "ct($slip,wpkh($key/<0;1>/*))" to "script must be",
            "ct($slip,elwpkh($key))" to "/<0;1>/*",
            "ct($slip,elwpkh([zz]$key/<0;1>/*))" to "fingerprint",
            "ct($slip,elwsh(multi(3,$key/<0;1>/*,$key/<0;1>/*)))" to "threshold",
            "ct($slip,elwsh(multi(1,$key/<0;1>/*,$main/<0;1>/*)))" to "mix mainnet",
            "ct($slip,elwpkh($key/<0;1>/*))x" to "after the descriptor",
        )
        for ((text, reason) in bad) {
            val e = assertFailsWith<LwkException>(text) { WolletDescriptor(text) }
            assertTrue(e.msg.contains(reason), "${e.msg} for $text")
        }
        // 31 bytes are refused, and 32 bytes with values 0 to 31 round-trip unchanged.
        assertFailsWith<LwkException> { SecretKey.fromBytes(ByteArray(31)) }
        assertContentEquals(ByteArray(32) { it.toByte() }, SecretKey.fromBytes(ByteArray(32) { it.toByte() }).bytes())
    }
}
