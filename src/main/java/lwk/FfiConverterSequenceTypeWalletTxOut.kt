/*
 * Encodes a List<WalletTxOut> as a 4-byte count followed by each element in
 * FfiConverterTypeWalletTxOut's encoding, in list order.
 */
package lwk

public object FfiConverterSequenceTypeWalletTxOut: FfiConverterRustBuffer<List<WalletTxOut>> {
    override fun read(buf: ByteBuffer): List<WalletTxOut> {
        val len = buf.getInt()
        return List<WalletTxOut>(len) {
            FfiConverterTypeWalletTxOut.read(buf)
        }
    }

    override fun allocationSize(value: List<WalletTxOut>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeWalletTxOut.allocationSize(it) }.sum()
        // Four bytes for the count plus the sum of every element's own size; an empty list takes
        // 4.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<WalletTxOut>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeWalletTxOut.write(it, buf)
        }
    }
}
