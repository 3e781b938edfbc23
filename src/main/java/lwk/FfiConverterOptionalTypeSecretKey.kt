/*
 * Encodes a nullable SecretKey as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterTypeSecretKey's encoding when present.
 */
package lwk

public object FfiConverterOptionalTypeSecretKey: FfiConverterRustBuffer<SecretKey?> {
    override fun read(buf: ByteBuffer): SecretKey? {
        // The tag is consumed before the inner read, so a null leaves the buffer one byte further
        // on.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSecretKey.read(buf)
    }

    override fun allocationSize(value: SecretKey?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSecretKey.allocationSize(value)
        }
    }

    override fun write(value: SecretKey?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSecretKey.write(value, buf)
        }
    }
}
