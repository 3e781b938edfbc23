/*
 * Encodes a nullable Logging callback as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterTypeLogging's encoding when present.
 */
package lwk

public object FfiConverterOptionalTypeLogging: FfiConverterRustBuffer<Logging?> {
    override fun read(buf: ByteBuffer): Logging? {
        // Only a zero tag means null, so any nonzero byte goes on to read the inner value.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLogging.read(buf)
    }

    override fun allocationSize(value: Logging?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLogging.allocationSize(value)
        }
    }

    override fun write(value: Logging?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLogging.write(value, buf)
        }
    }
}
