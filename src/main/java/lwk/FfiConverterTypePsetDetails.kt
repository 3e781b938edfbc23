package lwk

import com.sun.jna.Pointer

/**
 * A PsetDetails crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypePsetDetails: FfiConverter<PsetDetails, Pointer> {

    override fun lower(value: PsetDetails): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PsetDetails {
        return PsetDetails(value)
    }

    override fun read(buf: ByteBuffer): PsetDetails {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PsetDetails) = 8UL

    override fun write(value: PsetDetails, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
