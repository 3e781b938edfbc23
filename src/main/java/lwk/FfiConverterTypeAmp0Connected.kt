/*
 * Converts Amp0Connected objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new Amp0Connected.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0Connected: FfiConverter<Amp0Connected, Pointer> {

    override fun lower(value: Amp0Connected): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0Connected {
        return Amp0Connected(value)
    }

    override fun read(buf: ByteBuffer): Amp0Connected {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp0Connected) = 8UL

    override fun write(value: Amp0Connected, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
