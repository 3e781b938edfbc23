package lwk

import com.sun.jna.Pointer

/**
 * A LwkTestEnv crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeLwkTestEnv: FfiConverter<LwkTestEnv, Pointer> {

    override fun lower(value: LwkTestEnv): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LwkTestEnv {
        return LwkTestEnv(value)
    }

    override fun read(buf: ByteBuffer): LwkTestEnv {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: LwkTestEnv) = 8UL

    override fun write(value: LwkTestEnv, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
