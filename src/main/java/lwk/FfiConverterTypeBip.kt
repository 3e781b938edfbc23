package lwk

import com.sun.jna.Pointer

/**
 * A Bip crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeBip: FfiConverter<Bip, Pointer> {

    override fun lower(value: Bip): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Bip {
        return Bip(value)
    }

    override fun read(buf: ByteBuffer): Bip {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Bip) = 8UL

    override fun write(value: Bip, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
