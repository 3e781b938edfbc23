package lwk

import com.sun.jna.Pointer

/**
 * A TxBuilder crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeTxBuilder: FfiConverter<TxBuilder, Pointer> {

    override fun lower(value: TxBuilder): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): TxBuilder {
        return TxBuilder(value)
    }

    override fun read(buf: ByteBuffer): TxBuilder {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: TxBuilder) = 8UL

    override fun write(value: TxBuilder, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
