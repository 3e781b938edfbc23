package lwk

import com.sun.jna.Pointer

/**
 * A Mnemonic crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeMnemonic: FfiConverter<Mnemonic, Pointer> {

    override fun lower(value: Mnemonic): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Mnemonic {
        return Mnemonic(value)
    }

    override fun read(buf: ByteBuffer): Mnemonic {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Mnemonic) = 8UL

    override fun write(value: Mnemonic, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
