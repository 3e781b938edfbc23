package lwk

import com.sun.jna.Pointer

/**
 * A ExternalUtxo crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeExternalUtxo: FfiConverter<ExternalUtxo, Pointer> {

    override fun lower(value: ExternalUtxo): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ExternalUtxo {
        return ExternalUtxo(value)
    }

    override fun read(buf: ByteBuffer): ExternalUtxo {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ExternalUtxo) = 8UL

    override fun write(value: ExternalUtxo, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
