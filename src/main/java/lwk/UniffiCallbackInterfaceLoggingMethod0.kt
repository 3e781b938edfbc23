/*
 * JNA callback filling the logging vtable's log slot. Its buffers come by value, and the status
 * comes by reference.
 */
package lwk

import com.sun.jna.Callback
import com.sun.jna.Pointer

internal interface UniffiCallbackInterfaceLoggingMethod0 : Callback {
    fun callback(
        uniffiHandle: Long,
        level: RustBufferStruct.ByValue,
        message: RustBufferStruct.ByValue,
        uniffiOutReturn: Pointer,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    )
}
