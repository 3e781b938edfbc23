/*
 * Converts Address objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Address.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAddress: FfiConverter<Address, Pointer> {

    override fun lower(value: Address): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Address {
        return Address(value)
    }

    override fun read(buf: ByteBuffer): Address {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Address) = 8UL

    override fun write(value: Address, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
