/*
 * Mirrors a native struct of a length Int followed by a data pointer, in that field order, with a
 * by-value variant.
 */
package lwk

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("len", "data")
internal open class ForeignBytesStruct : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytesStruct(), Structure.ByValue
}
