package lwk

import com.sun.jna.Pointer

/**
 * A Pset crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypePset: FfiConverter<Pset, Pointer> {

    override fun lower(value: Pset): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Pset {
        return Pset(value)
    }

    override fun read(buf: ByteBuffer): Pset {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Pset) = 8UL

    override fun write(value: Pset, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
