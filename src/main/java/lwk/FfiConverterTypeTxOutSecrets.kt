package lwk

import com.sun.jna.Pointer

/**
 * A TxOutSecrets crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeTxOutSecrets: FfiConverter<TxOutSecrets, Pointer> {

    override fun lower(value: TxOutSecrets): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): TxOutSecrets {
        return TxOutSecrets(value)
    }

    override fun read(buf: ByteBuffer): TxOutSecrets {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: TxOutSecrets) = 8UL

    override fun write(value: TxOutSecrets, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
