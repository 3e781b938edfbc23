/*
 * Gives the callback a fresh status to fill, then checks it, so the result comes back only on code
 * 0.
 */
package lwk

internal inline fun <U, E : kotlin.Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatusStruct.ByReference) -> U,
): U {
    val status = UniffiRustCallStatusStruct.ByReference()
    val ret = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return ret
}
