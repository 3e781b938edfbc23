package lwk

import com.sun.jna.Pointer

/**
 * A Amp0Connected crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAmp0Connected: FfiConverter<Amp0Connected, Pointer> {

    override fun lower(value: Amp0Connected): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0Connected {
        return Amp0Connected(value)
    }

    override fun read(buf: ByteBuffer): Amp0Connected {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Amp0Connected) = 8UL

    override fun write(value: Amp0Connected, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
