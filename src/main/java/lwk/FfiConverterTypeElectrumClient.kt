/*
 * Converts ElectrumClient objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new ElectrumClient.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeElectrumClient: FfiConverter<ElectrumClient, Pointer> {

    override fun lower(value: ElectrumClient): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ElectrumClient {
        return ElectrumClient(value)
    }

    override fun read(buf: ByteBuffer): ElectrumClient {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: ElectrumClient) = 8UL

    override fun write(value: ElectrumClient, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
