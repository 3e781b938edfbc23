/*
 * Converts BoltzSession objects to and from native pointers: lower hands over the object's handle,
 * and lift wraps a pointer in a new BoltzSession.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeBoltzSession: FfiConverter<BoltzSession, Pointer> {

    override fun lower(value: BoltzSession): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): BoltzSession {
        return BoltzSession(value)
    }

    override fun read(buf: ByteBuffer): BoltzSession {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: BoltzSession) = 8UL

    override fun write(value: BoltzSession, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
