/*
 * Turns a native error buffer into a value of type E.
 */
package lwk

internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBufferByValue): E
}
