/*
 * Lifts native pointers into PsetDetails objects and lowers them back, writing one to a buffer as
 * its address in one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypePsetDetails: FfiConverter<PsetDetails, Pointer> {

    override fun lower(value: PsetDetails): Pointer {
        return value.uniffiClonePointer()
    }

    /**
     * Wraps the given pointer in a new PsetDetails each time.
     */
    override fun lift(value: Pointer): PsetDetails {
        return PsetDetails(value)
    }

    override fun read(buf: ByteBuffer): PsetDetails {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PsetDetails) = 8UL

    override fun write(value: PsetDetails, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
