package lwk

import com.sun.jna.Pointer

/**
 * A SecretKey crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeSecretKey: FfiConverter<SecretKey, Pointer> {

    override fun lower(value: SecretKey): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): SecretKey {
        return SecretKey(value)
    }

    override fun read(buf: ByteBuffer): SecretKey {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: SecretKey) = 8UL

    override fun write(value: SecretKey, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
