/*
 * Converts Network objects to and from native pointers: lower hands over the object's handle, and
 * lift wraps a pointer in a new Network.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeNetwork: FfiConverter<Network, Pointer> {

    override fun lower(value: Network): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Network {
        return Network(value)
    }

    override fun read(buf: ByteBuffer): Network {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Network) = 8UL

    override fun write(value: Network, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
