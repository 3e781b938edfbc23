/*
 * JNA callback signature that takes a handle and an index, with a buffer out-parameter and a
 * by-reference call status.
 */
package lwk

import com.sun.jna.Callback

internal interface UniffiCallbackInterfaceForeignPersisterMethod0: Callback {
    public fun callback(
        uniffiHandle: Long,
        index: Long,
        uniffiOutReturn: RustBufferStruct,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    )
}
