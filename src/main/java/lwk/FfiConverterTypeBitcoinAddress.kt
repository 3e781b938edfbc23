/*
 * Converts BitcoinAddress objects to and from native pointers: lower hands over the object's
 * handle, and lift wraps a pointer in a new BitcoinAddress.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeBitcoinAddress: FfiConverter<BitcoinAddress, Pointer> {

    override fun lower(value: BitcoinAddress): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): BitcoinAddress {
        return BitcoinAddress(value)
    }

    override fun read(buf: ByteBuffer): BitcoinAddress {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, because write and read carry the pointer as one long.
     */
    override fun allocationSize(value: BitcoinAddress) = 8UL

    override fun write(value: BitcoinAddress, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
