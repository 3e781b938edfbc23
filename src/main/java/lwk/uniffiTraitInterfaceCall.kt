/*
 * Runs Kotlin code for a native caller: any exception becomes code 2, with its message or toString
 * in error_buf.
 */
package lwk

internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatusStruct,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: kotlin.Exception) {
        callStatus.code = 2
        callStatus.error_buf = FfiConverterString.lower(e.message ?: e.toString())
    }
}
