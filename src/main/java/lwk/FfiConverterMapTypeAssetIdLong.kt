/*
 * Serializes a String-to-Long map as an Int entry count followed by each key string and its 8-byte
 * Long value. write and allocationSize walk the entries the same way.
 */
package lwk

object FfiConverterMapTypeAssetIdLong : FfiConverterRustBuffer<Map<String, Long>> {
    override fun read(buf: ByteBuffer): Map<String, Long> {
        val len = buf.getInt()
        return buildMap(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = buf.getLong()
                // A repeated key overwrites the earlier value, so the result can hold fewer than
                // len entries.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, Long>): ULong {
        // Example: a single entry whose key encodes to s bytes needs 4 + s + 8 bytes.
        return 4UL + value.entries.sumOf { (k, _) ->
            FfiConverterString.allocationSize(k) + 8UL
        }
    }

    override fun write(value: Map<String, Long>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            buf.putLong(v)
        }
    }
}
