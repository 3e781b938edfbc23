package lwk

import com.sun.jna.Pointer

/**
 * A WebHook crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeWebHook: FfiConverter<WebHook, Pointer> {

    override fun lower(value: WebHook): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WebHook {
        return WebHook(value)
    }

    override fun read(buf: ByteBuffer): WebHook {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: WebHook) = 8UL

    override fun write(value: WebHook, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
