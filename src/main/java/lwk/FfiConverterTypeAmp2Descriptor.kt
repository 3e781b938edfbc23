package lwk

import com.sun.jna.Pointer

/**
 * A Amp2Descriptor crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeAmp2Descriptor: FfiConverter<Amp2Descriptor, Pointer> {

    override fun lower(value: Amp2Descriptor): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp2Descriptor {
        return Amp2Descriptor(value)
    }

    override fun read(buf: ByteBuffer): Amp2Descriptor {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Amp2Descriptor) = 8UL

    override fun write(value: Amp2Descriptor, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
