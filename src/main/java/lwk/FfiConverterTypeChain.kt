/*
 * Encodes a Chain entry as a 4-byte int equal to its ordinal plus one.
 */
package lwk

public object FfiConverterTypeChain: FfiConverterRustBuffer<Chain> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 1 gives entries[0]; a 0 or anything above the entry count throws
        // RuntimeException.
        Chain.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Chain) = 4UL

    override fun write(value: Chain, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
