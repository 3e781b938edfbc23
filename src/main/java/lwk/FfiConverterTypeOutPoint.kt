package lwk

import com.sun.jna.Pointer

/**
 * A OutPoint crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeOutPoint: FfiConverter<OutPoint, Pointer> {

    override fun lower(value: OutPoint): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): OutPoint {
        return OutPoint(value)
    }

    override fun read(buf: ByteBuffer): OutPoint {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: OutPoint) = 8UL

    override fun write(value: OutPoint, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
