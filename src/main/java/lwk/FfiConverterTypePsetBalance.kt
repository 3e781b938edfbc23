/*
 * Passes PsetBalance objects to native code as pointers and serializes one into a buffer as its
 * pointer address, one Long wide.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePsetBalance: FfiConverter<PsetBalance, Pointer> {

    /**
     * The pointer passed out comes from uniffiClonePointer on the value.
     */
    override fun lower(value: PsetBalance): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PsetBalance {
        return PsetBalance(value)
    }

    override fun read(buf: ByteBuffer): PsetBalance {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PsetBalance) = 8UL

    override fun write(value: PsetBalance, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
