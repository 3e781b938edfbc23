/*
 * Encodes a nullable Update as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterTypeUpdate's encoding when present.
 */
package lwk

public object FfiConverterOptionalTypeUpdate: FfiConverterRustBuffer<Update?> {
    override fun read(buf: ByteBuffer): Update? {
        // The tag is consumed before the inner read, so a null leaves the buffer one byte further
        // on.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUpdate.read(buf)
    }

    override fun allocationSize(value: Update?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUpdate.allocationSize(value)
        }
    }

    override fun write(value: Update?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUpdate.write(value, buf)
        }
    }
}
