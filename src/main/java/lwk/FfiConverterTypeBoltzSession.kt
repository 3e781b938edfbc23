package lwk

import com.sun.jna.Pointer

/**
 * A BoltzSession crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeBoltzSession: FfiConverter<BoltzSession, Pointer> {

    override fun lower(value: BoltzSession): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): BoltzSession {
        return BoltzSession(value)
    }

    override fun read(buf: ByteBuffer): BoltzSession {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: BoltzSession) = 8UL

    override fun write(value: BoltzSession, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
