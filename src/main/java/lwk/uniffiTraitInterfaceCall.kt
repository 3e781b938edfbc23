package lwk

/**
 * Runs a Kotlin callback method for the native side. Any exception becomes code 2 with its
 * message in error_buf, since it must not unwind into native code.
 */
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
