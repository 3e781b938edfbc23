/*
 * Passes Wollet objects to native code as pointers and back, and buffers one as its pointer
 * address in a single Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWollet: FfiConverter<Wollet, Pointer> {

    /**
     * Uses the pointer uniffiClonePointer gives for the value.
     */
    override fun lower(value: Wollet): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Wollet {
        return Wollet(value)
    }

    override fun read(buf: ByteBuffer): Wollet {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Wollet) = 8UL

    override fun write(value: Wollet, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
