package lwk

import com.sun.jna.Pointer

/**
 * A AnyClient crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAnyClient: FfiConverter<AnyClient, Pointer> {

    override fun lower(value: AnyClient): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): AnyClient {
        return AnyClient(value)
    }

    override fun read(buf: ByteBuffer): AnyClient {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: AnyClient) = 8UL

    override fun write(value: AnyClient, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
