/*
 * Encodes a List<OutPoint> as a 4-byte count followed by each element's 8-byte handle from
 * FfiConverterTypeOutPoint, in list order.
 */
package lwk

public object FfiConverterSequenceTypeOutPoint: FfiConverterRustBuffer<List<OutPoint>> {
    override fun read(buf: ByteBuffer): List<OutPoint> {
        val len = buf.getInt()
        return List<OutPoint>(len) {
            FfiConverterTypeOutPoint.read(buf)
        }
    }

    override fun allocationSize(value: List<OutPoint>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeOutPoint.allocationSize(it) }.sum()
        // For example, two elements take 4 + 2 × 8 = 20 bytes, and an empty list takes 4.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<OutPoint>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeOutPoint.write(it, buf)
        }
    }
}
