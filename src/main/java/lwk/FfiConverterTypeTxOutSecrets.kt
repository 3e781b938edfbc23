/*
 * Maps TxOutSecrets objects to and from native pointers; a buffer holds one as its pointer
 * address, a single Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTxOutSecrets: FfiConverter<TxOutSecrets, Pointer> {

    override fun lower(value: TxOutSecrets): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): TxOutSecrets {
        return TxOutSecrets(value)
    }

    override fun read(buf: ByteBuffer): TxOutSecrets {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Constant 8 bytes regardless of the value, since only the address is written.
     */
    override fun allocationSize(value: TxOutSecrets) = 8UL

    override fun write(value: TxOutSecrets, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
