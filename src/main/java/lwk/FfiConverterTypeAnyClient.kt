/*
 * Converts AnyClient objects to and from native pointers: lower hands over the object's handle,
 * and lift wraps a pointer in a new AnyClient.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAnyClient: FfiConverter<AnyClient, Pointer> {

    override fun lower(value: AnyClient): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): AnyClient {
        return AnyClient(value)
    }

    override fun read(buf: ByteBuffer): AnyClient {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: AnyClient) = 8UL

    override fun write(value: AnyClient, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
