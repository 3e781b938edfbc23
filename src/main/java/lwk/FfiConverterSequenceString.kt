/*
 * Encodes a List<String> as a 4-byte element count followed by each string in FfiConverterString's
 * encoding, in list order.
 */
package lwk

object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        // Strings are read back in the same order that write emitted them.
        return List(len) { FfiConverterString.read(buf) }
    }

    override fun allocationSize(value: List<String>): ULong {
        return 4UL + value.sumOf { FfiConverterString.allocationSize(it) }
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterString.write(it, buf) }
    }
}
