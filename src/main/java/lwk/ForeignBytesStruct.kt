package lwk

import com.sun.jna.Pointer
import com.sun.jna.Structure

// Bytes owned by the Kotlin side, lent to ffi_lwk_rustbuffer_from_bytes.
@Structure.FieldOrder("len", "data")
internal open class ForeignBytesStruct : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytesStruct(), Structure.ByValue
}
