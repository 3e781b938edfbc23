/*
 * Converts Amp0Pset objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Amp0Pset.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0Pset: FfiConverter<Amp0Pset, Pointer> {

    override fun lower(value: Amp0Pset): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0Pset {
        return Amp0Pset(value)
    }

    override fun read(buf: ByteBuffer): Amp0Pset {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp0Pset) = 8UL

    override fun write(value: Amp0Pset, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
