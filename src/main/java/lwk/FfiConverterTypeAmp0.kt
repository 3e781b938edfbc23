/*
 * Converts Amp0 objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Amp0.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0: FfiConverter<Amp0, Pointer> {

    override fun lower(value: Amp0): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0 {
        return Amp0(value)
    }

    override fun read(buf: ByteBuffer): Amp0 {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp0) = 8UL

    override fun write(value: Amp0, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
