package lwk

import com.sun.jna.Pointer

/**
 * A ForeignPersisterLink crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeForeignPersisterLink: FfiConverter<ForeignPersisterLink, Pointer> {

    override fun lower(value: ForeignPersisterLink): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ForeignPersisterLink {
        return ForeignPersisterLink(value)
    }

    override fun read(buf: ByteBuffer): ForeignPersisterLink {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ForeignPersisterLink) = 8UL

    override fun write(value: ForeignPersisterLink, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
