/*
 * Encodes a List<WalletTx> as a 4-byte count followed by each element in
 * FfiConverterTypeWalletTx's encoding, in list order.
 */
package lwk

public object FfiConverterSequenceTypeWalletTx: FfiConverterRustBuffer<List<WalletTx>> {
    override fun read(buf: ByteBuffer): List<WalletTx> {
        val len = buf.getInt()
        return List<WalletTx>(len) {
            FfiConverterTypeWalletTx.read(buf)
        }
    }

    override fun allocationSize(value: List<WalletTx>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeWalletTx.allocationSize(it) }.sum()
        // Four bytes for the count plus the sum of every element's own size; an empty list takes
        // 4.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<WalletTx>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeWalletTx.write(it, buf)
        }
    }
}
