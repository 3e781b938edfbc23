/*
 * Encodes a DescriptorBlindingKey entry as a 4-byte int equal to its ordinal plus one.
 */
package lwk

public object FfiConverterTypeDescriptorBlindingKey: FfiConverterRustBuffer<DescriptorBlindingKey> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 1 gives entries[0]; a 0 or anything above the entry count throws
        // RuntimeException.
        DescriptorBlindingKey.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DescriptorBlindingKey) = 4UL

    override fun write(value: DescriptorBlindingKey, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
