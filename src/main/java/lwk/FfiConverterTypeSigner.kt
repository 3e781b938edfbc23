package lwk

import com.sun.jna.Pointer

/**
 * A Signer crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeSigner: FfiConverter<Signer, Pointer> {

    override fun lower(value: Signer): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Signer {
        return Signer(value)
    }

    override fun read(buf: ByteBuffer): Signer {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Signer) = 8UL

    override fun write(value: Signer, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
