/*
 * Same as uniffiRustCallWithError, with UniffiNullRustCallStatusErrorHandler as handler.
 */
package lwk

internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatusStruct.ByReference) -> U): U {
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}
