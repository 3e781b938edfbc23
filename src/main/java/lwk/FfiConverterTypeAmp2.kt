package lwk

import com.sun.jna.Pointer

/**
 * A Amp2 crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAmp2: FfiConverter<Amp2, Pointer> {

    override fun lower(value: Amp2): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp2 {
        return Amp2(value)
    }

    override fun read(buf: ByteBuffer): Amp2 {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Amp2) = 8UL

    override fun write(value: Amp2, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
