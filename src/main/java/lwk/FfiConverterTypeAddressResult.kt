/*
 * Converts AddressResult objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new AddressResult.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAddressResult: FfiConverter<AddressResult, Pointer> {

    override fun lower(value: AddressResult): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): AddressResult {
        return AddressResult(value)
    }

    override fun read(buf: ByteBuffer): AddressResult {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: AddressResult) = 8UL

    override fun write(value: AddressResult, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
