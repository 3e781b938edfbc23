package lwk

import com.sun.jna.Pointer

/**
 * A Address crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAddress: FfiConverter<Address, Pointer> {

    override fun lower(value: Address): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Address {
        return Address(value)
    }

    override fun read(buf: ByteBuffer): Address {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Address) = 8UL

    override fun write(value: Address, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
