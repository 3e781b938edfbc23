/*
 * Defines how a Kotlin value crosses to native code, either directly as an FFI value through lift
 * and lower or serialized into a RustBuffer through read and write. allocationSize must cover
 * every byte that write produces.
 */
package lwk

interface FfiConverter<KotlinType, FfiType> {
    /**
     * Allocates allocationSize bytes, writes the value, then sets len to the bytes actually
     * written. On any error the buffer is freed before rethrowing, so the allocation is not
     * leaked.
     */
    fun lowerIntoRustBuffer(value: KotlinType): RustBufferByValue {
        val rbuf = RustBufferHelper.allocValue(allocationSize(value))
        try {
            val buf = rbuf.asByteBuffer()!!
            write(value, buf)
            rbuf.len = buf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            RustBufferHelper.free(rbuf)
            throw e
        }
    }

    /**
     * Consumes the buffer and frees it even on error, so callers must not reuse it. Bytes left
     * over after read are rejected with a RuntimeException.
     */
    fun liftFromRustBuffer(rbuf: RustBufferByValue): KotlinType {
        try {
            val buf = rbuf.asByteBuffer()!!
            val item = read(buf)
            if (buf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting")
            }
            return item
        } finally {
            RustBufferHelper.free(rbuf)
        }
    }

    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)
}
