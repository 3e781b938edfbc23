package lwk

import com.sun.jna.Pointer

/**
 * A LightningPayment crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeLightningPayment: FfiConverter<LightningPayment, Pointer> {

    override fun lower(value: LightningPayment): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LightningPayment {
        return LightningPayment(value)
    }

    override fun read(buf: ByteBuffer): LightningPayment {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: LightningPayment) = 8UL

    override fun write(value: LightningPayment, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
