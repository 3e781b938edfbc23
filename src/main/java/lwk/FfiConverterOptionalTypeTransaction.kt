/*
 * Encodes a nullable Transaction as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterTypeTransaction's encoding when present.
 */
package lwk

public object FfiConverterOptionalTypeTransaction: FfiConverterRustBuffer<Transaction?> {
    override fun read(buf: ByteBuffer): Transaction? {
        // Any nonzero tag counts as present; the tag byte is consumed either way, so following
        // fields stay aligned.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTransaction.read(buf)
    }

    override fun allocationSize(value: Transaction?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTransaction.allocationSize(value)
        }
    }

    override fun write(value: Transaction?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTransaction.write(value, buf)
        }
    }
}
