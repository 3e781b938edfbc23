package lwk

import com.sun.jna.Pointer

/**
 * A Update crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeUpdate: FfiConverter<Update, Pointer> {

    override fun lower(value: Update): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Update {
        return Update(value)
    }

    override fun read(buf: ByteBuffer): Update {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Update) = 8UL

    override fun write(value: Update, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
