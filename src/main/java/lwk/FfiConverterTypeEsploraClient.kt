/*
 * Converts EsploraClient objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new EsploraClient.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeEsploraClient: FfiConverter<EsploraClient, Pointer> {

    override fun lower(value: EsploraClient): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): EsploraClient {
        return EsploraClient(value)
    }

    override fun read(buf: ByteBuffer): EsploraClient {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: EsploraClient) = 8UL

    override fun write(value: EsploraClient, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
