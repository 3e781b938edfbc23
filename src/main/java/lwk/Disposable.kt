package lwk

// Something holding a native resource; destroy releases it, and close does the same.
interface Disposable : AutoCloseable {
    fun destroy()

    override fun close() {
        destroy()
    }
}
