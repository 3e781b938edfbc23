/*
 * Converts Update objects to and from native pointers; in a buffer an Update is just its pointer
 * address as one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeUpdate: FfiConverter<Update, Pointer> {

    /**
     * Returns the pointer produced by uniffiClonePointer on the value.
     */
    override fun lower(value: Update): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Update {
        return Update(value)
    }

    override fun read(buf: ByteBuffer): Update {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Update) = 8UL

    override fun write(value: Update, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
