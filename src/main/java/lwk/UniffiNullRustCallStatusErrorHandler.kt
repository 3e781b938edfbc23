/*
 * Frees the error buffer without reading it and reports a generic RuntimeException.
 */
package lwk

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<RuntimeException> {
    override fun lift(error_buf: RustBufferByValue): RuntimeException {
        RustBufferHelper.free(error_buf)
        return RuntimeException("Unexpected CALL_ERROR")
    }
}
