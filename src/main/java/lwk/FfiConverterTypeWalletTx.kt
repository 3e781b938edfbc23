/*
 * Converts WalletTx objects to and from native pointers and writes one to a buffer as its pointer
 * address, one Long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWalletTx: FfiConverter<WalletTx, Pointer> {

    override fun lower(value: WalletTx): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): WalletTx {
        return WalletTx(value)
    }

    override fun read(buf: ByteBuffer): WalletTx {
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Every WalletTx takes 8 bytes in a buffer.
     */
    override fun allocationSize(value: WalletTx) = 8UL

    override fun write(value: WalletTx, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
