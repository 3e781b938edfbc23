package lwk

// Turns the error_buf of a call that failed with code 1 into the exception to throw.
internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBufferByValue): E
}
