/*
 * Converts Amp0LoggedIn objects to and from native pointers: lower hands over the object's handle,
 * and lift wraps a pointer in a new Amp0LoggedIn.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0LoggedIn: FfiConverter<Amp0LoggedIn, Pointer> {

    override fun lower(value: Amp0LoggedIn): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0LoggedIn {
        return Amp0LoggedIn(value)
    }

    override fun read(buf: ByteBuffer): Amp0LoggedIn {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp0LoggedIn) = 8UL

    override fun write(value: Amp0LoggedIn, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
