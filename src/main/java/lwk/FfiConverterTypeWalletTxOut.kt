package lwk

import com.sun.jna.Pointer

/**
 * A WalletTxOut crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeWalletTxOut: FfiConverter<WalletTxOut, Pointer> {

    override fun lower(value: WalletTxOut): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WalletTxOut {
        return WalletTxOut(value)
    }

    override fun read(buf: ByteBuffer): WalletTxOut {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: WalletTxOut) = 8UL

    override fun write(value: WalletTxOut, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
