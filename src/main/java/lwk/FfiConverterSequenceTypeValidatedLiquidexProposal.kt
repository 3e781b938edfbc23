/*
 * Encodes a List<ValidatedLiquidexProposal> as a 4-byte signed count followed by each element in
 * FfiConverterTypeValidatedLiquidexProposal's encoding, in list order.
 */
package lwk

public object FfiConverterSequenceTypeValidatedLiquidexProposal: FfiConverterRustBuffer<List<ValidatedLiquidexProposal>> {
    override fun read(buf: ByteBuffer): List<ValidatedLiquidexProposal> {
        // The count decides how many element reads follow, and a negative count makes List
        // construction throw.
        val len = buf.getInt()
        return List<ValidatedLiquidexProposal>(len) {
            FfiConverterTypeValidatedLiquidexProposal.read(buf)
        }
    }

    override fun allocationSize(value: List<ValidatedLiquidexProposal>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeValidatedLiquidexProposal.allocationSize(it) }.sum()
        // Four bytes for the count plus the sum of every element's own size; an empty list takes
        // 4.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ValidatedLiquidexProposal>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeValidatedLiquidexProposal.write(it, buf)
        }
    }
}
