package lwk

// For calls that declare no error type.
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatusStruct.ByReference) -> U): U {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}
