package lwk

import com.sun.jna.Pointer

/**
 * A InvoiceResponse crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeInvoiceResponse: FfiConverter<InvoiceResponse, Pointer> {

    override fun lower(value: InvoiceResponse): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): InvoiceResponse {
        return InvoiceResponse(value)
    }

    override fun read(buf: ByteBuffer): InvoiceResponse {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: InvoiceResponse) = 8UL

    override fun write(value: InvoiceResponse, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
