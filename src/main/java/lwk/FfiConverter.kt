package lwk

/**
 * Moves a Kotlin value across the boundary: lift and lower for a value passed directly, read and
 * write for one serialized inside a RustBuffer.
 */
interface FfiConverter<KotlinType, FfiType> {
    // Serializes value into a new RustBuffer whose len is the number of bytes written.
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

    // Reads one value from rbuf, which must hold nothing else, and frees it.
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

    // An upper bound on the bytes write uses for value.
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)
}
