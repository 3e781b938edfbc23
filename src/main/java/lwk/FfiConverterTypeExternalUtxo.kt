/*
 * Converts ExternalUtxo objects to and from native pointers: lower hands over the object's handle,
 * and lift wraps a pointer in a new ExternalUtxo.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeExternalUtxo: FfiConverter<ExternalUtxo, Pointer> {

    override fun lower(value: ExternalUtxo): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ExternalUtxo {
        return ExternalUtxo(value)
    }

    override fun read(buf: ByteBuffer): ExternalUtxo {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: ExternalUtxo) = 8UL

    override fun write(value: ExternalUtxo, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
