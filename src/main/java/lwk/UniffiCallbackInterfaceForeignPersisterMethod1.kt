/*
 * JNA callback signature that takes a handle and a nullable update pointer, with a pointer
 * out-parameter and a by-reference call status.
 */
package lwk

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceForeignPersisterMethod1: Callback {
    public fun callback(
        uniffiHandle: Long,
        update: Pointer?,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    )
}
