package lwk

import com.sun.jna.Pointer

/**
 * A PreparePayResponse crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypePreparePayResponse: FfiConverter<PreparePayResponse, Pointer> {

    override fun lower(value: PreparePayResponse): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PreparePayResponse {
        return PreparePayResponse(value)
    }

    override fun read(buf: ByteBuffer): PreparePayResponse {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PreparePayResponse) = 8UL

    override fun write(value: PreparePayResponse, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
