package lwk

import com.sun.jna.Pointer

/**
 * A Wollet crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeWollet: FfiConverter<Wollet, Pointer> {

    override fun lower(value: Wollet): Pointer {
        // A fresh clone, so the native side owns its own reference.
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
