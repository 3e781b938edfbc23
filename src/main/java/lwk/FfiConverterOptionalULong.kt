/*
 * Encodes a nullable ULong as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterULong's encoding when present.
 */
package lwk

object FfiConverterOptionalULong : FfiConverterRustBuffer<ULong?> {
    override fun read(buf: ByteBuffer): ULong? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterULong.read(buf)
    }

    override fun allocationSize(value: ULong?): ULong {
        if (value == null) {
            return 1UL
        }
        // The one extra byte covers the tag that write puts before the number.
        return 1UL + FfiConverterULong.allocationSize(value)
    }

    override fun write(value: ULong?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterULong.write(value, buf)
        }
    }
}
