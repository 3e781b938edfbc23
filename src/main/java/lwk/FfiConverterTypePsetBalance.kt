package lwk

import com.sun.jna.Pointer

/**
 * A PsetBalance crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypePsetBalance: FfiConverter<PsetBalance, Pointer> {

    override fun lower(value: PsetBalance): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PsetBalance {
        return PsetBalance(value)
    }

    override fun read(buf: ByteBuffer): PsetBalance {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PsetBalance) = 8UL

    override fun write(value: PsetBalance, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
