/*
 * Encodes Singlesig entries as a 4-byte Int, ordinal plus one, and decodes them back.
 */
package lwk

public object FfiConverterTypeSinglesig: FfiConverterRustBuffer<Singlesig> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 1 gives entries[0]; anything outside 1 to the entry count is rethrown as
        // RuntimeException.
        Singlesig.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Singlesig) = 4UL

    override fun write(value: Singlesig, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
