/*
 * Converts Bolt11Invoice objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new Bolt11Invoice.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeBolt11Invoice: FfiConverter<Bolt11Invoice, Pointer> {

    override fun lower(value: Bolt11Invoice): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Bolt11Invoice {
        return Bolt11Invoice(value)
    }

    override fun read(buf: ByteBuffer): Bolt11Invoice {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Bolt11Invoice) = 8UL

    override fun write(value: Bolt11Invoice, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
