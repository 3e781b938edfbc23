package lwk

import com.sun.jna.Pointer

/**
 * A Script crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeScript: FfiConverter<Script, Pointer> {

    override fun lower(value: Script): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Script {
        return Script(value)
    }

    override fun read(buf: ByteBuffer): Script {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Script) = 8UL

    override fun write(value: Script, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
