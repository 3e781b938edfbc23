package lwk

import com.sun.jna.Pointer

/**
 * A AddressResult crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAddressResult: FfiConverter<AddressResult, Pointer> {

    override fun lower(value: AddressResult): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): AddressResult {
        return AddressResult(value)
    }

    override fun read(buf: ByteBuffer): AddressResult {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: AddressResult) = 8UL

    override fun write(value: AddressResult, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
