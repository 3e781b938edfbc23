package lwk

import com.sun.jna.Pointer

/**
 * A LockupResponse crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeLockupResponse: FfiConverter<LockupResponse, Pointer> {

    override fun lower(value: LockupResponse): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LockupResponse {
        return LockupResponse(value)
    }

    override fun read(buf: ByteBuffer): LockupResponse {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: LockupResponse) = 8UL

    override fun write(value: LockupResponse, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
