/*
 * Checks that mnemonics built from entropy, from a phrase or at random round-trip to the same
 * phrase and report their word count, and that unknown words, bad checksums, short phrases and
 * unsupported lengths raise LwkException.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class MnemonicTest {
    /**
     * Eleven "abandon" followed by "about" is the phrase that 16 zero bytes of entropy give, as
     * the first assertion below checks.
     */
    private val zeroPhrase = (List(11) { "abandon" } + "about").joinToString(" ")

    @Test
    fun mnemonicFromEntropyPhraseAndRandom() {
        val m = Mnemonic.fromEntropy(ByteArray(16))
        assertEquals(zeroPhrase, m.toString())
        assertEquals(12u.toUByte(), m.wordCount())
        assertEquals(zeroPhrase, Mnemonic(zeroPhrase).toString())
        // 32 bytes of entropy give 24 words and 16 bytes give 12; 15 bytes is refused further
        // down.
        assertEquals(24u.toUByte(), Mnemonic.fromEntropy(ByteArray(32) { 0x7f }).wordCount())
        val r = Mnemonic.fromRandom(24u)
        assertEquals(24u.toUByte(), r.wordCount())
        assertNotEquals(r.toString(), Mnemonic.fromRandom(24u).toString())
        assertEquals(r.toString(), Mnemonic(r.toString()).toString())
    }

    @Test
    fun badPhrasesAndEntropyAreRefused() {
        val unknown = assertFailsWith<LwkException> { Mnemonic(zeroPhrase.replace("about", "abcdef")) }
        assertTrue(unknown.message!!.contains("abcdef"))
        // Twelve "abandon" are all known words, so only the checksum check can refuse them.
        val checksum = assertFailsWith<LwkException> { Mnemonic(List(12) { "abandon" }.joinToString(" ")) }
        assertTrue(checksum.message!!.contains("checksum"))
        assertFailsWith<LwkException> { Mnemonic("abandon about") }
        assertFailsWith<LwkException> { Mnemonic.fromEntropy(ByteArray(15)) }
        // 12 and 24 words succeed above, while 13 is refused.
        assertFailsWith<LwkException> { Mnemonic.fromRandom(13u) }
    }
}
