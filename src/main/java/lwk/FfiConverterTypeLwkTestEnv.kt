/*
 * Converts LwkTestEnv objects to and from native pointers: lower hands over the object's handle,
 * and lift wraps a pointer in a new LwkTestEnv.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLwkTestEnv: FfiConverter<LwkTestEnv, Pointer> {

    override fun lower(value: LwkTestEnv): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LwkTestEnv {
        return LwkTestEnv(value)
    }

    override fun read(buf: ByteBuffer): LwkTestEnv {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: LwkTestEnv) = 8UL

    override fun write(value: LwkTestEnv, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
