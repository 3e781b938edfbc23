/*
 * Moves PreparePayResponse objects across the native boundary as pointers, and through byte
 * buffers as the pointer's address held in one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePreparePayResponse: FfiConverter<PreparePayResponse, Pointer> {

    override fun lower(value: PreparePayResponse): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PreparePayResponse {
        return PreparePayResponse(value)
    }

    /**
     * Reads back the address that write stored and wraps it through lift.
     */
    override fun read(buf: ByteBuffer): PreparePayResponse {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PreparePayResponse) = 8UL

    override fun write(value: PreparePayResponse, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
