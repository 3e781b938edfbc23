/*
 * Converts Mnemonic objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Mnemonic.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeMnemonic: FfiConverter<Mnemonic, Pointer> {

    override fun lower(value: Mnemonic): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Mnemonic {
        return Mnemonic(value)
    }

    override fun read(buf: ByteBuffer): Mnemonic {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Mnemonic) = 8UL

    override fun write(value: Mnemonic, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
