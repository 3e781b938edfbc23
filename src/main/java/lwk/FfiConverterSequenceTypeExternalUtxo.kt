/*
 * Encodes a List<ExternalUtxo> as a 4-byte count followed by each element's 8-byte handle from
 * FfiConverterTypeExternalUtxo, in list order.
 */
package lwk

public object FfiConverterSequenceTypeExternalUtxo: FfiConverterRustBuffer<List<ExternalUtxo>> {
    override fun read(buf: ByteBuffer): List<ExternalUtxo> {
        val len = buf.getInt()
        return List<ExternalUtxo>(len) {
            FfiConverterTypeExternalUtxo.read(buf)
        }
    }

    override fun allocationSize(value: List<ExternalUtxo>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeExternalUtxo.allocationSize(it) }.sum()
        // For example, three elements take 4 + 3 × 8 = 28 bytes, and an empty list takes 4.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ExternalUtxo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeExternalUtxo.write(it, buf)
        }
    }
}
