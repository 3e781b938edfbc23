/*
 * Converts TxBuilder objects to native pointers and back, and writes one to a buffer as the
 * pointer address in a Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTxBuilder: FfiConverter<TxBuilder, Pointer> {

    override fun lower(value: TxBuilder): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): TxBuilder {
        return TxBuilder(value)
    }

    override fun read(buf: ByteBuffer): TxBuilder {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: TxBuilder) = 8UL

    /**
     * Lowers first, so the written address is the one uniffiClonePointer returned.
     */
    override fun write(value: TxBuilder, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
