/*
 * Encodes a nullable Float as a one-byte tag, 0 for null, or 1 followed by the 4-byte float.
 */
package lwk

object FfiConverterOptionalFloat : FfiConverterRustBuffer<Float?> {
    override fun read(buf: ByteBuffer): Float? {
        // Any nonzero tag counts as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterFloat.read(buf)
    }

    override fun allocationSize(value: Float?): ULong {
        if (value == null) {
            // Null takes 1 byte, while a value takes 1 + 4 = 5.
            return 1UL
        }
        return 1UL + FfiConverterFloat.allocationSize(value)
    }

    override fun write(value: Float?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterFloat.write(value, buf)
        }
    }
}
