package lwk

import com.sun.jna.Pointer

/**
 * A WolletDescriptor crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeWolletDescriptor: FfiConverter<WolletDescriptor, Pointer> {

    override fun lower(value: WolletDescriptor): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WolletDescriptor {
        return WolletDescriptor(value)
    }

    override fun read(buf: ByteBuffer): WolletDescriptor {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: WolletDescriptor) = 8UL

    override fun write(value: WolletDescriptor, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
