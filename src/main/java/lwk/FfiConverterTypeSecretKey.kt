/*
 * Converts SecretKey objects to and from native pointers; buffers carry only the pointer's address
 * as one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeSecretKey: FfiConverter<SecretKey, Pointer> {

    override fun lower(value: SecretKey): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): SecretKey {
        return SecretKey(value)
    }

    /**
     * Turns the next Long into an address and builds the SecretKey from it.
     */
    override fun read(buf: ByteBuffer): SecretKey {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: SecretKey) = 8UL

    override fun write(value: SecretKey, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
