package lwk

import com.sun.jna.Pointer

/**
 * A EsploraClient crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeEsploraClient: FfiConverter<EsploraClient, Pointer> {

    override fun lower(value: EsploraClient): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): EsploraClient {
        return EsploraClient(value)
    }

    override fun read(buf: ByteBuffer): EsploraClient {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: EsploraClient) = 8UL

    override fun write(value: EsploraClient, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
