package lwk

import com.sun.jna.Pointer

/**
 * A ElectrumClient crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeElectrumClient: FfiConverter<ElectrumClient, Pointer> {

    override fun lower(value: ElectrumClient): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ElectrumClient {
        return ElectrumClient(value)
    }

    override fun read(buf: ByteBuffer): ElectrumClient {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ElectrumClient) = 8UL

    override fun write(value: ElectrumClient, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
