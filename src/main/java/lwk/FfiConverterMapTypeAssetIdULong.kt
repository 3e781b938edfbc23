/*
 * Serializes a String-to-ULong map as an Int count followed by key and value pairs, with the
 * values encoded and sized by FfiConverterULong.
 */
package lwk

object FfiConverterMapTypeAssetIdULong : FfiConverterRustBuffer<Map<String, ULong>> {
    override fun read(buf: ByteBuffer): Map<String, ULong> {
        val len = buf.getInt()
        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterULong.read(buf)
                // A later duplicate key replaces the earlier value, leaving fewer entries than the
                // stored count.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, ULong>): ULong {
        // This must match what write emits, or write would run past the buffer that
        // lowerIntoRustBuffer allocates.
        return 4UL + value.entries.sumOf { (k, v) ->
            FfiConverterString.allocationSize(k) + FfiConverterULong.allocationSize(v)
        }
    }

    override fun write(value: Map<String, ULong>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterULong.write(v, buf)
        }
    }
}
