/*
 * Converts Pset objects to and from native pointers, storing one in a buffer as its address in a
 * single Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePset: FfiConverter<Pset, Pointer> {

    override fun lower(value: Pset): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Pset {
        return Pset(value)
    }

    override fun read(buf: ByteBuffer): Pset {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8 bytes, because write puts one Long whatever the Pset holds.
     */
    override fun allocationSize(value: Pset) = 8UL

    override fun write(value: Pset, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
