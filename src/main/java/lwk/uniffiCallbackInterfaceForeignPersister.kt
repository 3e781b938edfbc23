/*
 * Lets the Rust side call a Kotlin ForeignPersister: each method callback finds the Kotlin object
 * by its handle in FfiConverterTypeForeignPersister.handleMap, lifts the raw arguments, calls the
 * matching method and writes the lowered result or LwkException through the out parameter and call
 * status. The free callback drops the handle, and register passes the vtable holding all three to
 * the native library.
 */
package lwk

import com.sun.jna.Pointer

// Callback vtable through which the Rust side calls ForeignPersister implementations
internal object uniffiCallbackInterfaceForeignPersister {
    internal object `get`: UniffiCallbackInterfaceForeignPersisterMethod0 {
        override fun callback(`uniffiHandle`: Long, `index`: Long, uniffiOutReturn: RustBufferStruct, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference) {
            val uniffiObj = FfiConverterTypeForeignPersister.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.`get`(
                    FfiConverterULong.lift(`index`),
                )
            }
            // The optional Update is lowered into the RustBuffer out parameter, so a null result
            // is written as an absent value.
            val writeReturn = { value: Update? -> uniffiOutReturn.setValue((FfiConverterOptionalTypeUpdate.lower(value))) }
            uniffiTraitInterfaceCallWithError(uniffiCallStatus, makeCall, writeReturn, { e: LwkException -> (FfiConverterTypeLwkError.lower(e)) })
        }
    }

    internal object `push`: UniffiCallbackInterfaceForeignPersisterMethod1 {
        override fun callback(`uniffiHandle`: Long, `update`: Pointer?, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference) {
            val uniffiObj = FfiConverterTypeForeignPersister.handleMap.get(uniffiHandle)
            // The update pointer is asserted non-null inside makeCall, so a null pointer throws
            // there, within the call run by uniffiTraitInterfaceCallWithError.
            val makeCall = { ->
                uniffiObj.`push`(
                    FfiConverterTypeUpdate.lift(`update`!!),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCallWithError(uniffiCallStatus, makeCall, writeReturn, { e: LwkException -> (FfiConverterTypeLwkError.lower(e)) })
        }
    }

    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeForeignPersister.handleMap.remove(handle)
        }
    }

    internal val vtable = UniffiVTableCallbackInterfaceForeignPersisterStruct(
        `get`,
        `push`,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_lwk_fn_init_callback_vtable_foreignpersister(vtable)
    }
}
