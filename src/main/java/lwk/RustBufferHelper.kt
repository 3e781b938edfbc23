/*
 * Wraps the native buffer alloc and free calls, rejecting sizes above Int.MAX_VALUE and any
 * allocation that comes back without data.
 */
package lwk

internal object RustBufferHelper {
    fun allocValue(size: ULong): RustBufferByValue {
        require(size <= Int.MAX_VALUE.toULong()) { "RustBuffer size $size is larger than Int.MAX_VALUE" }
        val buf = uniffiRustCall { status ->
            UniffiLib.INSTANCE.ffi_lwk_rustbuffer_alloc(size.toLong(), status)
        }
        // Null data is accepted when size is 0, so an empty buffer passes this check.
        if (size > 0UL && buf.data == null) {
            throw RuntimeException("ffi_lwk_rustbuffer_alloc returned a null data pointer (size=$size)")
        }
        return buf
    }

    fun free(buf: RustBufferByValue) = uniffiRustCall { status ->
        UniffiLib.INSTANCE.ffi_lwk_rustbuffer_free(buf, status)
    }
}
