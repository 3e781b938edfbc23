/*
 * Converts ForeignPersisterLink objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new ForeignPersisterLink.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeForeignPersisterLink: FfiConverter<ForeignPersisterLink, Pointer> {

    override fun lower(value: ForeignPersisterLink): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ForeignPersisterLink {
        return ForeignPersisterLink(value)
    }

    override fun read(buf: ByteBuffer): ForeignPersisterLink {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write stores the raw pointer value as one long and read turns it back
     * into a Pointer.
     */
    override fun allocationSize(value: ForeignPersisterLink) = 8UL

    override fun write(value: ForeignPersisterLink, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
