/*
 * AutoCloseable whose default close() just delegates to destroy().
 */
package lwk

interface Disposable : AutoCloseable {
    fun destroy()

    override fun close() {
        destroy()
    }
}
