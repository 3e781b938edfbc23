/*
 * Turns the error buffer of a failed native call into an LwkException through
 * FfiConverterTypeLwkError.
 */
package lwk

internal object LwkExceptionErrorHandler : UniffiRustCallStatusErrorHandler<LwkException> {
    override fun lift(error_buf: RustBufferByValue): LwkException = FfiConverterTypeLwkError.lift(error_buf)
}
