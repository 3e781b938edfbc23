/*
 * Converts OutPoint objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new OutPoint.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeOutPoint: FfiConverter<OutPoint, Pointer> {

    override fun lower(value: OutPoint): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): OutPoint {
        return OutPoint(value)
    }

    override fun read(buf: ByteBuffer): OutPoint {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: OutPoint) = 8UL

    override fun write(value: OutPoint, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
