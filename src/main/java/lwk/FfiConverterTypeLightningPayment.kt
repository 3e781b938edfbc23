/*
 * Converts LightningPayment objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new LightningPayment.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLightningPayment: FfiConverter<LightningPayment, Pointer> {

    override fun lower(value: LightningPayment): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LightningPayment {
        return LightningPayment(value)
    }

    override fun read(buf: ByteBuffer): LightningPayment {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: LightningPayment) = 8UL

    override fun write(value: LightningPayment, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
