/*
 * Converts Amp2Descriptor objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new Amp2Descriptor.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp2Descriptor: FfiConverter<Amp2Descriptor, Pointer> {

    override fun lower(value: Amp2Descriptor): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp2Descriptor {
        return Amp2Descriptor(value)
    }

    override fun read(buf: ByteBuffer): Amp2Descriptor {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp2Descriptor) = 8UL

    override fun write(value: Amp2Descriptor, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
