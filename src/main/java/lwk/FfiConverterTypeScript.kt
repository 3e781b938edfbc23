/*
 * Maps Script objects to native pointers and back; in a buffer a Script is the pointer address as
 * one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeScript: FfiConverter<Script, Pointer> {

    override fun lower(value: Script): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Script {
        return Script(value)
    }

    override fun read(buf: ByteBuffer): Script {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Script) = 8UL

    /**
     * Writes the lowered pointer's raw address, taken with Pointer.nativeValue.
     */
    override fun write(value: Script, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
