/*
 * Encodes a LogLevel entry as a 4-byte int equal to its ordinal plus one.
 */
package lwk

public object FfiConverterTypeLogLevel: FfiConverterRustBuffer<LogLevel> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 1 gives entries[0]; a 0 or anything above the entry count throws
        // RuntimeException.
        LogLevel.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: LogLevel) = 4UL

    override fun write(value: LogLevel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
