package lwk

import com.sun.jna.Pointer

/**
 * A Network crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeNetwork: FfiConverter<Network, Pointer> {

    override fun lower(value: Network): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Network {
        return Network(value)
    }

    override fun read(buf: ByteBuffer): Network {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Network) = 8UL

    override fun write(value: Network, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
