/*
 * Converts SwapList objects to and from native pointers, placing one in a buffer as its address in
 * a single Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeSwapList: FfiConverter<SwapList, Pointer> {

    override fun lower(value: SwapList): Pointer {
        return value.uniffiClonePointer()
    }

    /**
     * Builds a new SwapList around the incoming pointer.
     */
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
