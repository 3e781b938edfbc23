/*
 * Converts Amp0SignerData objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new Amp0SignerData.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0SignerData: FfiConverter<Amp0SignerData, Pointer> {

    override fun lower(value: Amp0SignerData): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Amp0SignerData {
        return Amp0SignerData(value)
    }

    override fun read(buf: ByteBuffer): Amp0SignerData {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: Amp0SignerData) = 8UL

    override fun write(value: Amp0SignerData, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
