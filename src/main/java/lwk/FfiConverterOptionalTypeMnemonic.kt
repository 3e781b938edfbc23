/*
 * Encodes a nullable Mnemonic as a tag byte, 0 for null or 1 for present, followed by the 8-byte
 * handle from FfiConverterTypeMnemonic when present.
 */
package lwk

public object FfiConverterOptionalTypeMnemonic: FfiConverterRustBuffer<Mnemonic?> {
    override fun read(buf: ByteBuffer): Mnemonic? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMnemonic.read(buf)
    }

    override fun allocationSize(value: Mnemonic?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For example, a present Mnemonic takes 1 + 8 = 9 bytes and a null one takes 1.
            return 1UL + FfiConverterTypeMnemonic.allocationSize(value)
        }
    }

    override fun write(value: Mnemonic?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMnemonic.write(value, buf)
        }
    }
}
