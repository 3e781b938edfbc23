/*
 * JNA mirror of a native call status: a one-byte code followed by an error buffer, in that layout
 * order.
 */
package lwk

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatusStruct : Structure {
    @JvmField var code: Byte
    @JvmField var error_buf: RustBufferStruct.ByValue

    constructor(code: Byte, errorBuf: RustBufferStruct.ByValue) : super() {
        this.code = code
        this.error_buf = errorBuf
    }

    /**
     * Defaults to code 0 with a zeroed buffer.
     */
    constructor() : this(0, RustBufferStruct.ByValue())

    class ByValue : UniffiRustCallStatusStruct(), Structure.ByValue
    class ByReference : UniffiRustCallStatusStruct(), Structure.ByReference
}
