/*
 * Converts Amp2 objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Amp2.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp2: FfiConverter<Amp2, Pointer> {

    override fun lower(value: Amp2): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp2 {
        return Amp2(value)
    }

    override fun read(buf: ByteBuffer): Amp2 {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp2) = 8UL

    override fun write(value: Amp2, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
