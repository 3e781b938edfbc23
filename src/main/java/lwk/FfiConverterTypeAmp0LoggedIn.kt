package lwk

import com.sun.jna.Pointer

/**
 * A Amp0LoggedIn crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAmp0LoggedIn: FfiConverter<Amp0LoggedIn, Pointer> {

    override fun lower(value: Amp0LoggedIn): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0LoggedIn {
        return Amp0LoggedIn(value)
    }

    override fun read(buf: ByteBuffer): Amp0LoggedIn {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Amp0LoggedIn) = 8UL

    override fun write(value: Amp0LoggedIn, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
