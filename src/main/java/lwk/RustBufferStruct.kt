/*
 * Mirrors the native buffer as a JNA structure laid out as capacity, len, data, and offers its
 * bytes as a big-endian view.
 */
package lwk

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBufferStruct(), Structure.ByValue
    class ByReference : RustBufferStruct(), Structure.ByReference

    internal fun setValue(other: RustBufferStruct) {
        capacity = other.capacity
        len = other.len
        data = other.data
        // write() copies the new field values into this structure's native memory.
        write()
    }

    fun asByteBuffer(): ByteBuffer? {
        // Length 0 returns an empty buffer without reading data, which may be null.
        if (len == 0L) {
            return ByteBuffer(java.nio.ByteBuffer.allocate(0))
        }
        val d = data ?: return null
        return ByteBuffer(d.getByteBuffer(0, len).order(java.nio.ByteOrder.BIG_ENDIAN))
    }
}
