/*
 * Converts WolletDescriptor objects to and from native pointers; a buffer holds each as its
 * pointer address, one Long wide.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWolletDescriptor: FfiConverter<WolletDescriptor, Pointer> {

    override fun lower(value: WolletDescriptor): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WolletDescriptor {
        return WolletDescriptor(value)
    }

    override fun read(buf: ByteBuffer): WolletDescriptor {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: WolletDescriptor) = 8UL

    /**
     * Stores the raw address of the lowered pointer, which read later turns back into an object.
     */
    override fun write(value: WolletDescriptor, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
