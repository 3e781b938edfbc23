/*
 * Checks that Script parses from hex, round-trips to the same hex, exposes its bytes and assembly
 * text, and reports an OP_RETURN script as provably unspendable.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ScriptTest {
    @Test
    fun scriptBytesAsmAndUnspendable() {
        val hex = "76a914d0c4a3ef09e997b6e99e397e518fe3e41a118ca188ac"
        val s = Script(hex)
        assertEquals(hex, s.toString())
        // 50 hex characters make 25 bytes.
        assertEquals(25, s.bytes().size)
        assertEquals("OP_DUP OP_HASH160 OP_PUSHBYTES_20 d0c4a3ef09e997b6e99e397e518fe3e41a118ca1 OP_EQUALVERIFY OP_CHECKSIG", s.toAsm())
        assertFalse(s.isProvablyUnspendable())
        val burn = Script("6a0401020304")
        assertEquals("OP_RETURN OP_PUSHBYTES_4 01020304", burn.toAsm())
        assertTrue(burn.isProvablyUnspendable())
    }

    @Test
    fun badHexIsRefused() {
        // Both odd-length input and non-hex characters are refused.
        assertFailsWith<LwkException> { Script("abc") }
        assertFailsWith<LwkException> { Script("zz") }
    }
}
