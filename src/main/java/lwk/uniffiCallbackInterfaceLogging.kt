/*
 * Lets the Rust side call a Kotlin Logging implementation: log finds the object by handle in
 * FfiConverterTypeLogging.handleMap, lifts the level and message from RustBuffers and calls it,
 * and uniffiFree removes the handle; register hands the vtable with both to the native library.
 */
package lwk

import com.sun.jna.Pointer

// Callback vtable through which the Rust side calls Logging implementations
internal object uniffiCallbackInterfaceLogging {
    internal object `log`: UniffiCallbackInterfaceLoggingMethod0 {
        override fun callback(`uniffiHandle`: Long, `level`: RustBufferStruct.ByValue, `message`: RustBufferStruct.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference) {
            val uniffiObj = FfiConverterTypeLogging.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`log`(
                    FfiConverterTypeLogLevel.lift(`level`),
                    FfiConverterString.lift(`message`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            // Unlike the persister callbacks, no error lowering is supplied, so log has no
            // declared error type to report back to Rust.
            uniffiTraitInterfaceCall(uniffiCallStatus, makeCall, writeReturn)
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeLogging.handleMap.remove(handle)
        }
    }

    internal val vtable = UniffiVTableCallbackInterfaceLoggingStruct(
        `log`,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_lwk_fn_init_callback_vtable_logging(vtable)
    }
}
