package lwk

import com.sun.jna.Pointer
import com.sun.jna.Structure

/**
 * A byte buffer owned by the native side: capacity and len in bytes, then the data pointer.
 * It is released with RustBufferHelper.free, exactly once.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBufferStruct : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBufferStruct(), Structure.ByValue
    class ByReference : RustBufferStruct(), Structure.ByReference

    // Copies the fields of other into this struct and its native memory.
    internal fun setValue(other: RustBufferStruct) {
        capacity = other.capacity
        len = other.len
        data = other.data
        write()
    }

    /**
     * A big-endian view over the len bytes at data; null only if data is null while len is not 0.
     */
    fun asByteBuffer(): ByteBuffer? {
        if (len == 0L) {
            return ByteBuffer(java.nio.ByteBuffer.allocate(0))
        }
        val d = data ?: return null
        return ByteBuffer(d.getByteBuffer(0, len).order(java.nio.ByteOrder.BIG_ENDIAN))
    }
}
