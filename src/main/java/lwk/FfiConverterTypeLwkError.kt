/*
 * Encodes LwkException as a 4-byte variant tag, always 1, followed by its msg string; read throws
 * RuntimeException for any other tag.
 */
package lwk

object FfiConverterTypeLwkError : FfiConverterRustBuffer<LwkException> {
    override fun read(buf: ByteBuffer): LwkException {
        return when (val variant = buf.getInt()) {
            1 -> LwkException(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value $variant, something is very wrong!!")
        }
    }

    /**
     * Four bytes for the tag plus the encoded size of msg.
     */
    override fun allocationSize(value: LwkException): ULong = 4UL + FfiConverterString.allocationSize(value.msg)

    override fun write(value: LwkException, buf: ByteBuffer) {
        buf.putInt(1)
        FfiConverterString.write(value.msg, buf)
    }
}
