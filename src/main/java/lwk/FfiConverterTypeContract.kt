/*
 * Converts Contract objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Contract.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeContract: FfiConverter<Contract, Pointer> {

    override fun lower(value: Contract): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Contract {
        return Contract(value)
    }

    override fun read(buf: ByteBuffer): Contract {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Contract) = 8UL

    override fun write(value: Contract, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
