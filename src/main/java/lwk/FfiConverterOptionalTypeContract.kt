/*
 * Encodes a nullable Contract as a tag byte, 0 for null or 1 for present, followed by the 8-byte
 * handle from FfiConverterTypeContract when present.
 */
package lwk

public object FfiConverterOptionalTypeContract: FfiConverterRustBuffer<Contract?> {
    override fun read(buf: ByteBuffer): Contract? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeContract.read(buf)
    }

    override fun allocationSize(value: Contract?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, a present Contract takes 1 + 8 = 9 bytes and a null one takes 1.
            return 1UL + FfiConverterTypeContract.allocationSize(value)
        }
    }

    override fun write(value: Contract?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeContract.write(value, buf)
        }
    }
}
