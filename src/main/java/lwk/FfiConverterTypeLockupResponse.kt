/*
 * Converts LockupResponse objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new LockupResponse.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLockupResponse: FfiConverter<LockupResponse, Pointer> {

    override fun lower(value: LockupResponse): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LockupResponse {
        return LockupResponse(value)
    }

    override fun read(buf: ByteBuffer): LockupResponse {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: LockupResponse) = 8UL

    override fun write(value: LockupResponse, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
