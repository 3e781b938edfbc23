/*
 * Maps WalletTxOut objects to native pointers and back; buffers carry each as its pointer address
 * in a single Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWalletTxOut: FfiConverter<WalletTxOut, Pointer> {

    override fun lower(value: WalletTxOut): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WalletTxOut {
        return WalletTxOut(value)
    }

    /**
     * Reads the address write stored and wraps it in a WalletTxOut.
     */
    override fun read(buf: ByteBuffer): WalletTxOut {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: WalletTxOut) = 8UL

    override fun write(value: WalletTxOut, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
