/*
 * Converts Bip objects to and from native pointers: lower hands over the object's handle, and lift
 * wraps a pointer in a new Bip.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeBip: FfiConverter<Bip, Pointer> {

    override fun lower(value: Bip): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Bip {
        return Bip(value)
    }

    override fun read(buf: ByteBuffer): Bip {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Bip) = 8UL

    override fun write(value: Bip, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
