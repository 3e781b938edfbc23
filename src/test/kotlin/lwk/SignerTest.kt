/*
 * Checks Signer key derivation from a mnemonic. The fingerprint is 8 lower-case hex characters and
 * depends only on the phrase. Key-origin xpubs follow the purpose and the network's coin type and
 * prefix. Child mnemonics from deriveBip85Mnemonic are deterministic per index and word count.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class SignerTest {
    private val phrase = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test
    fun signerKeysFromMnemonic() {
        val network = Network.regtestDefault()
        val signer = Signer(Mnemonic(phrase), network)
        val fp = signer.fingerprint()
        assertTrue(Regex("[0-9a-f]{8}").matches(fp), fp)
        assertEquals(fp, Signer(Mnemonic(phrase), network).fingerprint())
        assertNotEquals(fp, Signer.random(network).fingerprint())
        // Regtest uses coin type 1 and the tpub prefix, so a BIP84 key origin reads
        // [fp/84'/1'/0']tpub….
        assertTrue(signer.keyoriginXpub(Bip.newBip84()).startsWith("[$fp/84'/1'/0']tpub"))
        assertEquals(phrase, signer.mnemonic().toString())

        // The same index and word count give the same child and a different index gives a
        // different one; 24 words also work, but 13 words is refused.
        val child = signer.deriveBip85Mnemonic(0u, 12u)
        assertEquals(12u.toUByte(), Mnemonic(child.toString()).wordCount())
        assertEquals(child.toString(), signer.deriveBip85Mnemonic(0u, 12u).toString())
        assertNotEquals(child.toString(), signer.deriveBip85Mnemonic(1u, 12u).toString())
        assertEquals(24u.toUByte(), signer.deriveBip85Mnemonic(0u, 24u).wordCount())
        assertFailsWith<LwkException> { signer.deriveBip85Mnemonic(0u, 13u) }
    }

    @Test
    fun keyOriginFollowsNetworkAndPurpose() {
        val main = Signer(Mnemonic(phrase), Network.mainnet())
        val test = Signer(Mnemonic(phrase), Network.testnet())
        val fp = main.fingerprint()
        val mainKey = main.keyoriginXpub(Bip.newBip49())
        // Mainnet uses coin type 1776 with xpub, while testnet uses 1 with tpub.
        assertTrue(mainKey.startsWith("[$fp/49'/1776'/0']xpub"), mainKey)
        assertTrue(test.keyoriginXpub(Bip.newBip87()).startsWith("[$fp/87'/1'/0']tpub"))
        // Comparing the parts after the prefixes shows that the different coin types give
        // different keys, not just a different encoding.
        assertNotEquals(main.keyoriginXpub(Bip.newBip84()).substringAfter("]xpub"),
            test.keyoriginXpub(Bip.newBip84()).substringAfter("]tpub"))
    }
}
