/*
 * Checks that a Txid parses from 64 hex characters, prints back unchanged and keeps its 32 bytes
 * in written order, and that short or non-hex input is refused.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class TxidTest {
    private val hex = "00112233445566778899aabbccddeeff00112233445566778899aabbccddeeff"

    @Test
    fun txidRoundTrip() {
        val t = Txid(hex)
        assertEquals(hex, t.toString())
        // Byte 1 is 0x11, the second pair of hex characters, so the bytes are not reversed.
        assertEquals(0x11.toByte(), t.bytes()[1])
        assertEquals(32, t.bytes().size)
    }

    @Test
    fun wrongLengthOrNonHexIsRefused() {
        assertFailsWith<LwkException> { Txid(hex.dropLast(2)) }
        assertFailsWith<LwkException> { Txid(hex.dropLast(1) + "g") }
    }
}
