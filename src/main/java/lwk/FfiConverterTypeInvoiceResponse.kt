/*
 * Converts InvoiceResponse objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new InvoiceResponse.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeInvoiceResponse: FfiConverter<InvoiceResponse, Pointer> {

    override fun lower(value: InvoiceResponse): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): InvoiceResponse {
        return InvoiceResponse(value)
    }

    override fun read(buf: ByteBuffer): InvoiceResponse {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: InvoiceResponse) = 8UL

    override fun write(value: InvoiceResponse, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
