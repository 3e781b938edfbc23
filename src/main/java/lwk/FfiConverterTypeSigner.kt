/*
 * Lets Signer objects cross to native code as pointers and through byte buffers as a pointer
 * address in one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeSigner: FfiConverter<Signer, Pointer> {

    override fun lower(value: Signer): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Signer {
        return Signer(value)
    }

    override fun read(buf: ByteBuffer): Signer {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes per Signer, matching the single Long in write.
     */
    override fun allocationSize(value: Signer) = 8UL

    override fun write(value: Signer, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
