/*
 * Turns the status a native call filled in into an outcome: 0 returns, 1 throws the handler's
 * lifted error, 2 throws with the buffer's text or "Rust panic", others throw.
 */
package lwk

internal fun <E : kotlin.Exception> uniffiCheckCallStatus(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    status: UniffiRustCallStatusStruct,
) {
    when (status.code.toInt()) {
        0 -> return
        1 -> throw errorHandler.lift(status.error_buf)
        2 -> {
            if (status.error_buf.len > 0) {
                throw RuntimeException(FfiConverterString.lift(status.error_buf))
            }
            throw RuntimeException("Rust panic")
        }
        else -> throw RuntimeException("Unknown rust call status: ${status.code}")
    }
}
