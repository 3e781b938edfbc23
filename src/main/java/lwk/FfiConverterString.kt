package lwk

import okio.utf8Size

// The FfiConverter for String.
public object FfiConverterString: FfiConverter<String, RustBufferByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBufferByValue): String {
        try {
            // The check is inside try so the buffer is freed even when it fails.
            require(value.len <= Int.MAX_VALUE) {
                "cannot handle RustBuffer longer than Int.MAX_VALUE bytes: length is ${value.len}"
            }
            return value.asByteBuffer()!!.get(value.len.toInt()).decodeToString()
        } finally {
            RustBufferHelper.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // This nested encoding is a 4-byte length prefix followed by UTF-8 bytes, matching write.
        val len = buf.getInt()
        return buf.get(len).decodeToString()
    }

    override fun lower(value: String): RustBufferByValue {
        // The buffer is sized exactly and carries no prefix, because the RustBuffer's own length
        // holds the size.
        val rbuf = RustBufferHelper.allocValue(value.utf8Size().toULong())
        rbuf.asByteBuffer()!!.writeUtf8(value)
        return rbuf
    }
    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per codepoint, the maximum possible.
    override fun allocationSize(value: String) = value.length.let { 3UL * it.toULong() + 4UL }

    override fun write(value: String, buf: ByteBuffer) {
        buf.putInt(value.utf8Size().toInt())
        buf.writeUtf8(value)
    }

}
