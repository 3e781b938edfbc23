package lwk

// For calls that declare no error: a code 1 from them is itself a bug.
internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<RuntimeException> {
    override fun lift(error_buf: RustBufferByValue): RuntimeException {
        RustBufferHelper.free(error_buf)
        return RuntimeException("Unexpected CALL_ERROR")
    }
}
