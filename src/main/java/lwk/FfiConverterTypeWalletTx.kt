package lwk

import com.sun.jna.Pointer

/**
 * A WalletTx crosses the boundary as its native handle: a Pointer when passed directly, and an
 * 8-byte handle inside a RustBuffer.
 */
public object FfiConverterTypeWalletTx: FfiConverter<WalletTx, Pointer> {

    override fun lower(value: WalletTx): Pointer {
        // A fresh clone, so the native side owns its own reference.
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WalletTx {
        return WalletTx(value)
    }

    override fun read(buf: ByteBuffer): WalletTx {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: WalletTx) = 8UL

    override fun write(value: WalletTx, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
