/*
 * Encodes a list of nullable WalletTxOut values as a 4-byte signed count, then for each element a
 * tag byte, 0 for null or 1 for present, followed by FfiConverterTypeWalletTxOut's encoding when
 * present.
 */
package lwk

public object FfiConverterSequenceOptionalTypeWalletTxOut: FfiConverterRustBuffer<List<WalletTxOut?>> {
    override fun read(buf: ByteBuffer): List<WalletTxOut?> {
        val len = buf.getInt()
        return List<WalletTxOut?>(len) {
            // Each element carries its own tag, and any nonzero tag reads as present.
            if (buf.get().toInt() == 0) {
                null
            } else {
                FfiConverterTypeWalletTxOut.read(buf)
            }
        }
    }

    override fun allocationSize(value: List<WalletTxOut?>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map {
            // Nulls cost one byte each; for example [null, x] totals 4 + 1 + 1 + the size of x.
            if (it == null) 1UL else 1UL + FfiConverterTypeWalletTxOut.allocationSize(it)
        }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<WalletTxOut?>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            if (it == null) {
                buf.put(0)
            } else {
                buf.put(1)
                FfiConverterTypeWalletTxOut.write(it, buf)
            }
        }
    }
}
