/*
 * Converts WebHook objects to and from native pointers, and in buffers to a pointer address held
 * in one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWebHook: FfiConverter<WebHook, Pointer> {

    override fun lower(value: WebHook): Pointer {
        return value.uniffiClonePointer()
    }

    /**
     * Builds a fresh WebHook around the pointer received.
     */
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
