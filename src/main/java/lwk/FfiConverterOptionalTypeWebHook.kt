/*
 * Encodes a nullable WebHook as a tag byte, 0 for null or 1 for present, followed by
 * FfiConverterTypeWebHook's encoding when present.
 */
package lwk

public object FfiConverterOptionalTypeWebHook: FfiConverterRustBuffer<WebHook?> {
    override fun read(buf: ByteBuffer): WebHook? {
        // Any nonzero tag counts as present; the tag byte is consumed either way, so following
        // fields stay aligned.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeWebHook.read(buf)
    }

    override fun allocationSize(value: WebHook?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeWebHook.allocationSize(value)
        }
    }

    override fun write(value: WebHook?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeWebHook.write(value, buf)
        }
    }
}
