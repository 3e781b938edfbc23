package lwk

import com.sun.jna.Pointer

/**
 * A SwapList crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeSwapList: FfiConverter<SwapList, Pointer> {

    override fun lower(value: SwapList): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): SwapList {
        return SwapList(value)
    }

    override fun read(buf: ByteBuffer): SwapList {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: SwapList) = 8UL

    override fun write(value: SwapList, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
