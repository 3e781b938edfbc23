package lwk

import com.sun.jna.Pointer

/**
 * A Contract crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeContract: FfiConverter<Contract, Pointer> {

    override fun lower(value: Contract): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Contract {
        return Contract(value)
    }

    override fun read(buf: ByteBuffer): Contract {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Contract) = 8UL

    override fun write(value: Contract, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
