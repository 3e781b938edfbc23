package lwk

import com.sun.jna.Pointer

/**
 * A BitcoinAddress crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeBitcoinAddress: FfiConverter<BitcoinAddress, Pointer> {

    override fun lower(value: BitcoinAddress): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): BitcoinAddress {
        return BitcoinAddress(value)
    }

    override fun read(buf: ByteBuffer): BitcoinAddress {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: BitcoinAddress) = 8UL

    override fun write(value: BitcoinAddress, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
