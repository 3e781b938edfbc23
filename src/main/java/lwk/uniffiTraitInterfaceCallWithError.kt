/*
 * Like uniffiTraitInterfaceCall, but an exception of type E is lowered with lowerError under code
 * 1 and any other under code 2. These are the same codes that uniffiCheckCallStatus maps back to a
 * lifted error or a RuntimeException. E must be reified for the is-check, hence inline.
 */
package lwk

internal inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatusStruct,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBufferByValue,
) {
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        if (e is E) {
            callStatus.code = 1
            callStatus.error_buf = lowerError(e)
        } else {
            callStatus.code = 2
            callStatus.error_buf = FfiConverterString.lower(e.message ?: e.toString())
        }
    }
}
